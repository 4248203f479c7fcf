/*
 * Reads every row of table_video in an order chosen by the two constructor values and maps each
 * row to a LocalVideoEntity. Column indexes are looked up once before the row loop. For each row,
 * poster, backdrop and MPAA objects are built from flat columns, the list columns and mediaInfo
 * are decoded from JSON with Gson, and the scalar columns go through setters. The rows are
 * returned as an ArrayList, and the statement is closed in every case.
 */
package unnamed;

import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.data.BackDropInfo;
import com.velveza.aivideo.entities.data.MPAA;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.PosterInfo;

import java.util.ArrayList;

public final class VideoQueryFunction implements KeySelector {
	public final int sortField;
	public final int sortDirection;

	/**
	 * The database handle is not kept; only the two ordering values are stored.
	 */
	public VideoQueryFunction(int i, int orderBy, DatabaseHandle __db) {
		this.sortField = i;
		this.sortDirection = orderBy;
	}

	@Override
	public final Object queryVideos(Object _connection) {
		// Each CASE yields a value only when both bound values match it and NULL otherwise, so
		// exactly one expression decides the order. The odd placeholders (sortField) choose
		// ascending (0) or descending (1); the even ones (sortDirection) choose physicalPath (0)
		// or lastModifyTime (1). For example, sortField 1 and sortDirection 1 sort by
		// lastModifyTime descending. Values other than 0 or 1 make every CASE NULL, so no order is
		// imposed.
		final String _sql =
				"SELECT * FROM table_video ORDER BY CASE WHEN ? = 0 AND ? = 0 THEN physicalPath END ASC, CASE WHEN ? = 0 AND ? = 1 THEN lastModifyTime END ASC, CASE WHEN ? = 1 AND ? = 0 THEN physicalPath END DESC, CASE WHEN ? = 1 AND ? = 1 THEN lastModifyTime END DESC";
		final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
		try {
			// The eight placeholders take sortField and sortDirection alternately; this order has
			// to match the pairs in the SQL.
			int _argIndex = 1;
			_stmt.bindLong(_argIndex, sortField);
			_argIndex = 2;
			_stmt.bindLong(_argIndex, sortDirection);
			_argIndex = 3;
			_stmt.bindLong(_argIndex, sortField);
			_argIndex = 4;
			_stmt.bindLong(_argIndex, sortDirection);
			_argIndex = 5;
			_stmt.bindLong(_argIndex, sortField);
			_argIndex = 6;
			_stmt.bindLong(_argIndex, sortDirection);
			_argIndex = 7;
			_stmt.bindLong(_argIndex, sortField);
			_argIndex = 8;
			_stmt.bindLong(_argIndex, sortDirection);
			// Indexes are resolved once, outside the row loop.
			final int _cursorIndexOfLastModifyTime = CollectionsKt.getColumnIndex(_stmt, "lastModifyTime");
			final int _cursorIndexOfCreateTime = CollectionsKt.getColumnIndex(_stmt, "createTime");
			final int _cursorIndexOfPhysicalPath = CollectionsKt.getColumnIndex(_stmt, "physicalPath");
			final int _cursorIndexOfFileInfos = CollectionsKt.getColumnIndex(_stmt, "fileInfos");
			final int _cursorIndexOfActors = CollectionsKt.getColumnIndex(_stmt, "actors");
			final int _cursorIndexOfDirectors = CollectionsKt.getColumnIndex(_stmt, "directors");
			final int _cursorIndexOfGenres = CollectionsKt.getColumnIndex(_stmt, "genres");
			final int _cursorIndexOfWriters = CollectionsKt.getColumnIndex(_stmt, "writers");
			final int _cursorIndexOfReleaseDatetime = CollectionsKt.getColumnIndex(_stmt, "releaseDatetime");
			final int _cursorIndexOfDescription = CollectionsKt.getColumnIndex(_stmt, "description");
			final int _cursorIndexOfState = CollectionsKt.getColumnIndex(_stmt, "state");
			final int _cursorIndexOfId = CollectionsKt.getColumnIndex(_stmt, "id");
			final int _cursorIndexOfFavId = CollectionsKt.getColumnIndex(_stmt, "favId");
			final int _cursorIndexOfRating = CollectionsKt.getColumnIndex(_stmt, "rating");
			final int _cursorIndexOfDataSource = CollectionsKt.getColumnIndex(_stmt, "dataSource");
			final int _cursorIndexOfSize = CollectionsKt.getColumnIndex(_stmt, "size");
			final int _cursorIndexOfMediaInfo = CollectionsKt.getColumnIndex(_stmt, "mediaInfo");
			final int _cursorIndexOfTitle = CollectionsKt.getColumnIndex(_stmt, "title");
			final int _cursorIndexOfDuration = CollectionsKt.getColumnIndex(_stmt, "duration");
			final int _cursorIndexOfPosterPath = CollectionsKt.getColumnIndex(_stmt, "poster_path");
			final int _cursorIndexOfPosterThumb = CollectionsKt.getColumnIndex(_stmt, "poster_thumb");
			final int _cursorIndexOfPosterId = CollectionsKt.getColumnIndex(_stmt, "poster_id");
			final int _cursorIndexOfPosterDownloaded = CollectionsKt.getColumnIndex(_stmt, "poster_downloaded");
			final int _cursorIndexOfBackdropPath = CollectionsKt.getColumnIndex(_stmt, "backdrop_path");
			final int _cursorIndexOfBackdropThumb = CollectionsKt.getColumnIndex(_stmt, "backdrop_thumb");
			final int _cursorIndexOfBackdropId = CollectionsKt.getColumnIndex(_stmt, "backdrop_id");
			final int _cursorIndexOfBackdropDownloaded = CollectionsKt.getColumnIndex(_stmt, "backdrop_downloaded");
			final int _cursorIndexOfMpaaId = CollectionsKt.getColumnIndex(_stmt, "mpaa_id");
			final int _cursorIndexOfMpaaName = CollectionsKt.getColumnIndex(_stmt, "mpaa_name");
			final ArrayList<LocalVideoEntity> _result = new ArrayList<LocalVideoEntity>();
			// An empty table skips the loop and returns an empty list.
			while (_stmt.step()) {
				final PosterInfo _tmpPosterInfo;
				final String _tmpPath;
				_tmpPath = _stmt.getString(_cursorIndexOfPosterPath);
				final String _tmpThumb;
				_tmpThumb = _stmt.getString(_cursorIndexOfPosterThumb);
				final long _tmpId;
				_tmpId = _stmt.getLong(_cursorIndexOfPosterId);
				final boolean _tmp;
				final int _tmp_1;
				// The downloaded flag is stored as an integer, and any nonzero value means true.
				_tmp_1 = (int) (_stmt.getLong(_cursorIndexOfPosterDownloaded));
				_tmp = _tmp_1 != 0;
				_tmpPosterInfo = new PosterInfo(_tmpPath, _tmpThumb, _tmpId, _tmp);
				final BackDropInfo _tmpBackDropInfo;
				final String _tmpPath_1;
				_tmpPath_1 = _stmt.getString(_cursorIndexOfBackdropPath);
				final String _tmpThumb_1;
				_tmpThumb_1 = _stmt.getString(_cursorIndexOfBackdropThumb);
				final long _tmpId_1;
				_tmpId_1 = _stmt.getLong(_cursorIndexOfBackdropId);
				final boolean _tmp_2;
				final int _tmp_3;
				// Same integer-to-boolean rule as the poster flag.
				_tmp_3 = (int) (_stmt.getLong(_cursorIndexOfBackdropDownloaded));
				_tmp_2 = _tmp_3 != 0;
				_tmpBackDropInfo = new BackDropInfo(_tmpPath_1, _tmpThumb_1, _tmpId_1, _tmp_2);
				final MPAA _tmpMpaa;
				final String _tmpId_2;
				_tmpId_2 = _stmt.getString(_cursorIndexOfMpaaId);
				final String _tmpName;
				_tmpName = _stmt.getString(_cursorIndexOfMpaaName);
				// MPAA is built from its id and name columns as strings.
				_tmpMpaa = new MPAA(_tmpId_2, _tmpName);
				final LocalVideoEntity _item;
				_item = new LocalVideoEntity();
				final long _tmpLastModifyTime;
				_tmpLastModifyTime = _stmt.getLong(_cursorIndexOfLastModifyTime);
				_item.setLastModifyTime(_tmpLastModifyTime);
				final long _tmpCreateTime;
				_tmpCreateTime = _stmt.getLong(_cursorIndexOfCreateTime);
				_item.setCreateTime(_tmpCreateTime);
				final String _tmpPhysicalPath;
				_tmpPhysicalPath = _stmt.getString(_cursorIndexOfPhysicalPath);
				_item.setPhysicalPath(_tmpPhysicalPath);
				final String _tmpStrList;
				_tmpStrList = _stmt.getString(_cursorIndexOfFileInfos);
				// A new Gson is made for each list column on every row. The target type comes from
				// the b field of a type holder; a null column string decodes to null.
				Object _tmpObject = new com.google.gson.Gson().fromJson(_tmpStrList, new FileInfoListType().b);
				_item.setFileInfos((ArrayList) _tmpObject);
				final String _tmpStrList_1;
				_tmpStrList_1 = _stmt.getString(_cursorIndexOfActors);
				Object _tmpObject_1 = new com.google.gson.Gson().fromJson(_tmpStrList_1, new ActorListType().b);
				_item.setActors((ArrayList) _tmpObject_1);
				final String _tmpStrList_2;
				_tmpStrList_2 = _stmt.getString(_cursorIndexOfDirectors);
				Object _tmpObject_2 = new com.google.gson.Gson().fromJson(_tmpStrList_2, new DirectorListType().b);
				_item.setDirectors((ArrayList) _tmpObject_2);
				final String _tmpStrList_3;
				_tmpStrList_3 = _stmt.getString(_cursorIndexOfGenres);
				Object _tmpObject_3 = new com.google.gson.Gson().fromJson(_tmpStrList_3, new GenreListType().b);
				_item.setGenres((ArrayList) _tmpObject_3);
				final String _tmpStrList_4;
				_tmpStrList_4 = _stmt.getString(_cursorIndexOfWriters);
				Object _tmpObject_4 = new com.google.gson.Gson().fromJson(_tmpStrList_4, new WriterListType().b);
				_item.setWriters((ArrayList) _tmpObject_4);
				final String _tmpReleaseDatetime;
				_tmpReleaseDatetime = _stmt.getString(_cursorIndexOfReleaseDatetime);
				_item.setReleaseDatetime(_tmpReleaseDatetime);
				final String _tmpDescription;
				_tmpDescription = _stmt.getString(_cursorIndexOfDescription);
				_item.setDescription(_tmpDescription);
				final long _tmpState;
				_tmpState = _stmt.getLong(_cursorIndexOfState);
				_item.setState(_tmpState);
				final long _tmpId_3;
				_tmpId_3 = _stmt.getLong(_cursorIndexOfId);
				_item.setId(_tmpId_3);
				final long _tmpFavId;
				_tmpFavId = _stmt.getLong(_cursorIndexOfFavId);
				_item.setFavId(_tmpFavId);
				final float _tmpRating;
				// Rating is read as a double and narrowed to float.
				_tmpRating = (float) _stmt.getDouble(_cursorIndexOfRating);
				_item.setRating(_tmpRating);
				final String _tmpDataSource;
				_tmpDataSource = _stmt.getString(_cursorIndexOfDataSource);
				_item.setDataSource(_tmpDataSource);
				final long _tmpSize;
				_tmpSize = _stmt.getLong(_cursorIndexOfSize);
				_item.setSize(_tmpSize);
				final MediaInfo _tmpMediaInfo;
				final String _tmpStrList_5;
				// mediaInfo is the only column checked for SQL NULL before reading; a NULL leaves
				// the entity's mediaInfo null instead of decoding.
				if (_stmt.isNull(_cursorIndexOfMediaInfo)) {
					_tmpStrList_5 = null;
				} else {
					_tmpStrList_5 = _stmt.getString(_cursorIndexOfMediaInfo);
				}
				if (_tmpStrList_5 == null) {
					_tmpMediaInfo = null;
				} else {
					Object _tmpObject_5 = new com.google.gson.Gson().fromJson(_tmpStrList_5, new MediaInfoType().b);
					_tmpMediaInfo = (MediaInfo) _tmpObject_5;
				}
				_item.setMediaInfo(_tmpMediaInfo);
				final String _tmpTitle;
				_tmpTitle = _stmt.getString(_cursorIndexOfTitle);
				_item.setTitle(_tmpTitle);
				final long _tmpDuration;
				_tmpDuration = _stmt.getLong(_cursorIndexOfDuration);
				_item.setDuration(_tmpDuration);
				// The nested objects built at the start of the row are attached last.
				_item.setPosterInfo(_tmpPosterInfo);
				_item.setBackDropInfo(_tmpBackDropInfo);
				_item.setMpaa(_tmpMpaa);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closing in finally also runs when a column read or a JSON decode throws partway
			// through the rows.
			_stmt.close();
		}
	}
}
