/*
 * Defines the contract for one content provider authority and its database tables. Each nested
 * class describes one table: its table name, a content URI made from AUTHORITY plus that name, the
 * column name strings, and a default ORDER BY clause. Every nested class implements BaseColumns,
 * so each table also gets the platform's _id column name. The only work done here is the string
 * concatenation and Uri.parse call that each nested class runs once, when it is initialized.
 */
package com.selvebex.raisearticles.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Never instantiated for state; all members are static constants grouped per table, and the nested
 * classes read AUTHORITY from here when they build their URIs.
 */
public class Provider {
	/**
	 * Authority segment shared by every CONTENT_URI below; changing it changes the host part of
	 * every table's URI at once.
	 */
	public static final String AUTHORITY = "com.selvebex.raisearticles.provider";
	/**
	 * MIME type following the Android convention for a cursor of many rows
	 * (vnd.android.cursor.dir).
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.selvebex.provider";
	/**
	 * Single-row counterpart of CONTENT_TYPE (vnd.android.cursor.item), the form a provider
	 * returns for a URI that names one record.
	 */
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.selvebex.provider";

	/**
	 * Holds the profile row: personal fields, per-service login tokens and binding flags, and a
	 * sync/modify timestamp pair for the user record and for each feature table.
	 */
	public static final class UserColumns implements BaseColumns {
		public static final String TABLE_NAME = "user";

		public static final Uri CONTENT_URI = Uri
				.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

		public static final String NICK_NAME = "nick_name";

		public static final String LOCATION = "location";

		public static final String AVATAR_URL = "avatar_url";

		public static final String MODE = "mode";

		public static final String BIRTHDAY_MAMA = "birthday_mama";
		public static final String BIRTHDAY_BABY = "birthday_baby";
		public static final String DUEDATE = "duedate";// 预产期
		public static final String GENDER_BABY = "gender_baby";

		/**
		 * These four token columns share their two-letter prefixes with the *_ISBIND and *_NAME
		 * columns further down, so each prefix groups one linked account's token, bound flag and
		 * account name.
		 */
		public static final String QQ_TOKEN = "qq_token";
		public static final String WB_TOKEN = "wb_token";
		public static final String WX_TOKEN = "wx_token";
		public static final String BD_TOKEN = "bd_token";
		public static final String ADDING_TOKEN = "adding_token";
		public static final String ADDING_ID = "adding_id";

		/**
		 * One sync time per table; the suffixes match the names of the Columns classes below
		 * (cjrl, sgtz, cjda and so on), plus user for this table itself.
		 */
		public static final String SYNC_TIME_USER = "sync_time_user";
		public static final String SYNC_TIME_CJRL = "sync_time_cjrl";
		public static final String SYNC_TIME_SGTZ = "sync_time_sgtz";
		public static final String SYNC_TIME_CJDA = "sync_time_cjda";
		public static final String SYNC_TIME_DCB = "sync_time_dcb";
		public static final String SYNC_TIME_YMRJ = "sync_time_ymrj";
		public static final String SYNC_TIME_TD = "sync_time_td";
		public static final String SYNC_TIME_BBYM = "sync_time_bbym";
		public static final String SYNC_TIME_BBMZ = "sync_time_bbmz";
		public static final String SYNC_TIME_DXJL = "sync_time_dxjl";
		public static final String SYNC_TIME_GS = "sync_time_gs";

		/**
		 * Modify-time counterparts of the SYNC_TIME_* columns, with the same suffixes, so each
		 * table has exactly one sync/modify pair in this row.
		 */
		public static final String MODIFY_TIME_USER = "modify_time_user";
		public static final String MODIFY_TIME_CJRL = "modify_time_cjrl";
		public static final String MODIFY_TIME_SGTZ = "modify_time_sgtz";
		public static final String MODIFY_TIME_CJDA = "modify_time_cjda";
		public static final String MODIFY_TIME_DCB = "modify_time_dcb";
		public static final String MODIFY_TIME_YMRJ = "modify_time_ymrj";
		public static final String MODIFY_TIME_TD = "modify_time_td";
		public static final String MODIFY_TIME_BBYM = "modify_time_bbym";
		public static final String MODIFY_TIME_BBMZ = "modify_time_bbmz";
		public static final String MODIFY_TIME_DXJL = "modify_time_dxjl";
		public static final String MODIFY_TIME_GS = "modify_time_gs";

		public static final String WEIGHT = "weight";// 体重
		public static final String HEIGHT = "height";// 身高

		public static final String QQ_ISBIND = "qq_isbind";// 是否绑定qq
		public static final String QQ_NAME = "qq_name";// 绑定qq帐号

		public static final String WB_ISBIND = "wb_isbind";// 是否绑定微博
		public static final String WB_NAME = "wb_name";// 绑定微博帐号

		public static final String WX_ISBIND = "wx_isbind";// 是否绑定微信
		public static final String WX_NAME = "wx_name";// 绑定微信帐号

		public static final String BD_ISBIND = "bd_isbind";// 是否绑定百度
		public static final String BD_NAME = "bd_name";// 绑定百度帐号

		/**
		 * TOOLS_COLLECTION gets its own modify and sync time columns on the next lines, matching
		 * the pattern of the per-table pairs above.
		 */
		public static final String TOOLS_COLLECTION = "tools_collection";
		
		public static final String MODIFY_TIME_TOOLS_COLLECTION = "modify_time_tools_collection";
		public static final String SYNC_TIME_TOOLS_COLLECTION = "sync_time_tools_collection";
		
		/**
		 * _ID comes from BaseColumns, so this evaluates to "_id asc", which lists rows from the
		 * lowest id to the highest.
		 */
		public static final String DEFAULT_SORT_ORDER = UserColumns._ID	+ " asc";
	}

	/**
	 * Message table keyed by MESSAGEID, with uuid and create/update time columns alongside the
	 * inherited _id.
	 */
	public static final class MessageColumns implements BaseColumns {
		public static final String TABLE_NAME = "message";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String MESSAGEID = "messageid";
		public static final String UUID = "uuid";
		public static final String CREATETIME = "createtime";
		public static final String UPDATETIME = "updatetime";

		/**
		 * Evaluates to "messageid asc", ordering by the stored message id rather than by _id.
		 */
		public static final String DEFAULT_SORT_ORDER = MESSAGEID + " asc";
	}

	/**
	 * Table of time-stamped rows identified by uuid; the only other column is TIME.
	 */
	public static final class CjrlColumns implements BaseColumns {
		public static final String TABLE_NAME = "cjrl";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String TIME = "time";

		public static final String UUID = "uuid";

		/**
		 * "time desc" puts the largest time value first. GsColumns, SgtzColumns, YmrjColumns,
		 * BbmzColumns and DxjlColumns use the same ordering.
		 */
		public static final String DEFAULT_SORT_ORDER = TIME + " desc";
	}

	/**
	 * Time-stamped rows with two extra numeric-duration columns, described by their trailing
	 * comments.
	 */
	public static final class GsColumns implements BaseColumns {
		public static final String TABLE_NAME = "gs";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String TIME = "time";

		public static final String UUID = "uuid";

		public static final String CHIXUSHIJIAN = "chixushijian";// 持续时间
		public static final String JIANGESHIJIAN = "jiangeshijian";// 间隔时间

		public static final String DEFAULT_SORT_ORDER = TIME + " desc";
	}

	/**
	 * HEIGHT and WEIGHT repeat the same strings as in UserColumns, but they name columns of this
	 * separate table, where each row is one timed measurement.
	 */
	public static final class SgtzColumns implements BaseColumns {
		public static final String TABLE_NAME = "sgtz";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String TIME = "time";

		public static final String UUID = "uuid";

		public static final String HEIGHT = "height";

		public static final String WEIGHT = "weight";

		public static final String DEFAULT_SORT_ORDER = TIME + " desc";
	}
	
	/**
	 * Rows are told apart by TYPE, and each holds a primary VALUE and a secondary VALUE1, ordered
	 * newest first by TIME.
	 */
	public static final class CjdaColumns implements BaseColumns {
		public static final String TABLE_NAME = "cjda";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String UUID = "uuid";

		public static final String TYPE = "type";

		/**
		 * The column string is uppercase here, unlike the other column names. Any raw SQL written
		 * against this table should use this constant rather than a hand-typed name.
		 */
		public static final String VALUE = "VALUE";
		
		public static final String VALUE1 = "value1";
		
		public static final String TIME = "time";
		
		public static final String DEFAULT_SORT_ORDER = TIME + " desc";
	}
	
	/**
	 * Rows carry text CONTENT, an ISCHECKED flag and a COUNT, and the default ordering groups them
	 * by TYPE.
	 */
	public static final class DcbColumns implements BaseColumns {
		public static final String TABLE_NAME = "dcb";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String UUID = "uuid";

		public static final String CONTENT = "content";

		public static final String ISCHECKED = "ischecked";
		
		public static final String COUNT = "count";
		
		public static final String TYPE = "type";
		
		/**
		 * Evaluates to "type asc", so rows sharing a type come out next to each other. There is no
		 * secondary key, so the order within one type is not fixed by this clause.
		 */
		public static final String DEFAULT_SORT_ORDER = TYPE + " asc";
	}

	public static final class YmrjColumns implements BaseColumns {

		/**
		 * The table name string is "yqrj"; both the URI path and any query through this class use
		 * that value, not the class name.
		 */
		public static final String TABLE_NAME = "yqrj";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String UUID = "uuid";

		public static final String TIME = "time";

		public static final String CONTENT = "content";

		public static final String PATH = "path";

		public static final String DEFAULT_SORT_ORDER = TIME + " desc";
	}

	/**
	 * Rows with VALUE, TIME, TIMEZONE, TYPE and STATE columns. TIMEZONE is kept next to TIME so
	 * that a time can be read against the zone it was recorded in.
	 */
	public static final class TdColumns implements BaseColumns {
		public static final String TABLE_NAME = "td";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String UUID = "uuid";

		public static final String VALUE = "value";

		public static final String TIME = "time";

		public static final String TIMEZONE = "timezone";
		
		public static final String TYPE = "type";
		
		public static final String STATE = "state";

		/**
		 * Written as a literal rather than from TIME, but it names the same "time" column. It
		 * sorts oldest first, the opposite of most tables here.
		 */
		public static final String DEFAULT_SORT_ORDER = "time asc";
	}
	
	/**
	 * One row per named item, with a scheduled INOCULATION_TIME, a NOTIFICATION_TIME and a STATUS.
	 */
	public static final class BbymColumns implements BaseColumns {
		public static final String TABLE_NAME = "bbym";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String UUID = "uuid";

		public static final String NAME = "name";

		public static final String INOCULATION_TIME = "inoculation_time";

		public static final String NOTIFICATION_TIME = "notification_time";
		
		public static final String STATUS = "status";

		/**
		 * "inoculation_time asc" lists the earliest scheduled entry first.
		 */
		public static final String DEFAULT_SORT_ORDER = INOCULATION_TIME + " asc";
	}
	
	/**
	 * Same column set as DxjlColumns (url, uri, time, content) but a separate table, so the two
	 * never share rows.
	 */
	public static final class BbmzColumns implements BaseColumns {
		public static final String TABLE_NAME = "bbmz";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String UUID = "uuid";

		public static final String URL = "url";
		
		public static final String URI = "uri";
		
		public static final String TIME = "time";
		
		public static final String CONTENT = "content";

		public static final String DEFAULT_SORT_ORDER = TIME + " desc";
	}
	
	/**
	 * Mirrors BbmzColumns column for column; only TABLE_NAME and therefore CONTENT_URI differ.
	 */
	public static final class DxjlColumns implements BaseColumns {
		public static final String TABLE_NAME = "dxjl";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String UUID = "uuid";

		public static final String URL = "url";
		
		public static final String URI = "uri";
		
		public static final String TIME = "time";
		
		public static final String CONTENT = "content";

		public static final String DEFAULT_SORT_ORDER = TIME + " desc";
	}
	
	/**
	 * Caches feed entries one row each. It has every column of YmkkFeedCollectionColumns plus
	 * CHANNEL_ID, so cached rows can be filtered per channel.
	 */
	public static final class YmkkFeedCacheColumns implements BaseColumns {

		public static final String TABLE_NAME = "ymkk_feed_cache";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		//feed协议中的media_id
		public static final String MEDIA_ID = "media_id";
		
		//feed协议中的media_logo_url
		public static final String MEDIA_LOGO_URL = "media_logo_url";

		//feed协议中的collect_id
		public static final String COLLECT_ID = "collect_id";
		
		public static final String UUID = "uuid";
		
		//标题
		public static final String TITLE = "title";

		//发布时间
		public static final String PUBLISH_TIME = "publish_time";
		
		//描述
		public static final String DESCRIPTION = "description";

		//图像地址
		//如果多个，则通过IMAGE_URLS_SEPERATOR分隔
		public static final String IMAGE_URLS = "image_urls";

		//feed协议里的media_source
		public static final String MEDIA_SOURCE = "media_source";

		//feed协议里的cost_time
		public static final String COST_TIME = "cost_time";
		
		//feed协议里的feed_type
		public static final String FEED_TYPE = "feed_type";

		//feed协议里的layout_type
		public static final String LAYOUT_TYPE = "layout_type";

		//feed协议里的action_command
		public static final String ACTION_COMMAND = "action_command";

		//feed协议里的分享地址
		public static final String SHARE_URL = "share_url";

		//feed协议里的内容地址
		public static final String CONTENT_URL = "content_url";

		//feed内容ID
		public static final String CONTENT_ID = "content_id";

		//feed内容
		public static final String CONTENT = "content";
		
		//频道ID
		public static final String CHANNEL_ID = "channel_id";

		/**
		 * "_id desc" returns the most recently inserted rows (highest _id) first.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id desc";

		/**
		 * Joins several image URLs into the single IMAGE_URLS column. For example, "a.jpg" and
		 * "b.jpg" are stored as "a.jpg,b.jpg" and split back on the comma, so a URL stored here
		 * must not itself contain a comma.
		 */
		public static final String IMAGE_URLS_SEPERATOR = ",";
	}

	/**
	 * Uses the same feed columns as the cache table but has no CHANNEL_ID, so a saved entry is not
	 * tied to a channel.
	 */
	public static final class YmkkFeedCollectionColumns implements BaseColumns {

		public static final String TABLE_NAME = "ymkk_feed_collection";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		//feed协议中的media_id
		public static final String MEDIA_ID = "media_id";
		
		//feed协议中的media_logo_url
		public static final String MEDIA_LOGO_URL = "media_logo_url";

		//feed协议中的collect_id
		public static final String COLLECT_ID = "collect_id";
		
		public static final String UUID = "uuid";
		
		//标题
		public static final String TITLE = "title";

		//发布时间
		public static final String PUBLISH_TIME = "publish_time";
		
		//描述
		public static final String DESCRIPTION = "description";

		//图像地址
		//如果多个，则通过IMAGE_URLS_SEPERATOR分隔
		public static final String IMAGE_URLS = "image_urls";

		//feed协议里的media_source
		public static final String MEDIA_SOURCE = "media_source";

		//feed协议里的cost_time
		public static final String COST_TIME = "cost_time";
		
		//feed协议里的feed_type
		public static final String FEED_TYPE = "feed_type";

		//feed协议里的layout_type
		public static final String LAYOUT_TYPE = "layout_type";

		//feed协议里的action_command
		public static final String ACTION_COMMAND = "action_command";

		//feed协议里的分享地址
		public static final String SHARE_URL = "share_url";

		//feed协议里的内容地址
		public static final String CONTENT_URL = "content_url";

		//feed内容ID
		public static final String CONTENT_ID = "content_id";

		//feed内容
		public static final String CONTENT = "content";

		/**
		 * Newest-inserted first, the same as the cache table.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id desc";

		/**
		 * Must match the cache table's separator if rows are copied between the two tables with
		 * IMAGE_URLS left as is.
		 */
		public static final String IMAGE_URLS_SEPERATOR = ",";
	}

	/**
	 * One row per channel, holding its id, display name and the time it was last requested.
	 */
	public static final class YmkkChannelColumns implements BaseColumns {

		public static final String TABLE_NAME = "ymkk_channel";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		//频道ID
		public static final String CHANNEL_ID = "channel_id";

		//频道名称
		public static final String CHANNEL_NAME = "channel_name";

		//最上次请求时间
		public static final String LAST_REQUESTTIME = "last_requesttime";

		/**
		 * "_id asc" keeps channels in the order their rows were inserted.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id asc";
	}

	/**
	 * Holds only MESSAGEID besides _id, and sorts by it in the same way as MessageColumns.
	 */
	public static final class YmtcMessageColumns implements BaseColumns {
		public static final String TABLE_NAME = "ymtc_message";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);

		public static final String MESSAGEID = "messageid";

		/**
		 * Evaluates to "messageid asc".
		 */
		public static final String DEFAULT_SORT_ORDER = MESSAGEID + " asc";
	}

}
