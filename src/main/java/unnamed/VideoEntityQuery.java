/*
 * Answers one of two select callbacks, picked by the constructor used. The fragment constructor
 * sets variant 0, which copies backdrop info from a fetched video onto an episode and refreshes
 * that item. The path constructor sets variant 1, which reads the first matching local video row
 * into a LocalVideoEntity. $this$refresh and $position hold the fragment and list position in
 * variant 0, but the physical path and sort order in variant 1. Any Throwable from either path
 * leaves select unchanged through rethrow.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.BackDropInfo;
import com.velveza.aivideo.entities.data.MPAA;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.PosterInfo;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class VideoEntityQuery implements KeySelector {
   /**
    * variant is fixed by the constructor, 0 for the fragment form and 1 for the path form; select
    * treats every nonzero value as the database form.
    */
   public final int variant;
   public final int $position;
   public final Object $this$refresh;

   /**
    * Variant 0 keeps the fragment and the list position whose episode and adapter item it updates.
    */
   public VideoEntityQuery(MediaContentFragment fragment, int position) {
      this.variant = 0;
      this.$this$refresh = fragment;
      this.$position = position;
   }

   public VideoEntityQuery(String physicalPath, int sortOrder, DatabaseHandle database) {
      this.variant = 1;
      this.$this$refresh = physicalPath;
      this.$position = sortOrder;
   }

   @Override
   public final Object select(Object value) {
      try {
         switch (this.variant) {
         case 0: {
            MediaContentFragment fragment = (MediaContentFragment)this.$this$refresh;
            CallResult result = (CallResult)value;
            // Only a CastEventAction result does anything; any other CallResult type falls through
            // to return Unit with nothing changed.
            if (result instanceof CastEventAction) {
               NasVideoEntity video = ((PageResult)((CastEventAction)result).data).video;
               int position = this.$position;
               // Backdrop info is copied into the episodeList entry at the stored position only
               // when both the video and its backdrop are non-null.
               if (video != null) {
                  BackDropInfo backDropInfo = video.getBackDropInfo();
                  if (backDropInfo != null) {
                     ((NasVideoEntity)fragment.episodeList.get(position)).setBackDropInfo(backDropInfo);
                  }
               }

               // The adapter is notified for that position whenever the result is a
               // CastEventAction, even if no backdrop was copied, but only if the pager adapter's
               // RecyclerView and its adapter exist.
               RecyclerView recyclerView = fragment.getPagerAdapter().recyclerView;
               if (recyclerView != null) {
                  RecyclerView.Adapter adapter = recyclerView.getAdapter();
                  if (adapter != null) {
                     adapter.notifyItemChanged(position);
                  }
               }
            }

            return Unit.INSTANCE;
         }
         default: {
            String physicalPath = (String)this.$this$refresh;
            int sortOrder = this.$position;
            DatabaseConnection connection = (DatabaseConnection)value;
            KtUtils.checkNotNullParameter(connection, "_connection");
            // The CASE expressions switch the sort on sortOrder. 0 sorts by lastModifyTime
            // ascending and 1 sorts it descending. Any other value leaves both CASE results NULL,
            // so the row order is unspecified.
            DatabaseStatement statement = connection.prepare("SELECT * FROM table_video WHERE physicalPath =? ORDER BY CASE WHEN ? = 0 THEN lastModifyTime END ASC, CASE WHEN ? = 1 THEN lastModifyTime END DESC");
            LocalVideoEntity entity;
            try {
               // The path fills the first placeholder; sortOrder is bound in the two calls after
               // it, one for each CASE comparison.
               statement.bindText(1, physicalPath);
               long order = sortOrder;
               statement.bindLong(order, 2);
               statement.bindLong(order, 3);
               // Each column index is resolved by name once before stepping, so the reads below
               // use positions rather than names.
               int lastModifyTimeIndex = StatementUtils.getColumnIndexOrThrow(statement, "lastModifyTime");
               int createTimeIndex = StatementUtils.getColumnIndexOrThrow(statement, "createTime");
               int physicalPathIndex = StatementUtils.getColumnIndexOrThrow(statement, "physicalPath");
               int fileInfosIndex = StatementUtils.getColumnIndexOrThrow(statement, "fileInfos");
               int actorsIndex = StatementUtils.getColumnIndexOrThrow(statement, "actors");
               int directorsIndex = StatementUtils.getColumnIndexOrThrow(statement, "directors");
               int genresIndex = StatementUtils.getColumnIndexOrThrow(statement, "genres");
               int writersIndex = StatementUtils.getColumnIndexOrThrow(statement, "writers");
               int releaseDatetimeIndex = StatementUtils.getColumnIndexOrThrow(statement, "releaseDatetime");
               int descriptionIndex = StatementUtils.getColumnIndexOrThrow(statement, "description");
               int stateIndex = StatementUtils.getColumnIndexOrThrow(statement, "state");
               int idIndex = StatementUtils.getColumnIndexOrThrow(statement, "id");
               int favIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "favId");
               int ratingIndex = StatementUtils.getColumnIndexOrThrow(statement, "rating");
               int dataSourceIndex = StatementUtils.getColumnIndexOrThrow(statement, "dataSource");
               int sizeIndex = StatementUtils.getColumnIndexOrThrow(statement, "size");
               int mediaInfoIndex = StatementUtils.getColumnIndexOrThrow(statement, "mediaInfo");
               int titleIndex = StatementUtils.getColumnIndexOrThrow(statement, "title");
               int durationIndex = StatementUtils.getColumnIndexOrThrow(statement, "duration");
               int posterPathIndex = StatementUtils.getColumnIndexOrThrow(statement, "poster_path");
               int posterThumbIndex = StatementUtils.getColumnIndexOrThrow(statement, "poster_thumb");
               int posterIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "poster_id");
               int posterDownloadedIndex = StatementUtils.getColumnIndexOrThrow(statement, "poster_downloaded");
               int backdropPathIndex = StatementUtils.getColumnIndexOrThrow(statement, "backdrop_path");
               int backdropThumbIndex = StatementUtils.getColumnIndexOrThrow(statement, "backdrop_thumb");
               int backdropIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "backdrop_id");
               int backdropDownloadedIndex = StatementUtils.getColumnIndexOrThrow(statement, "backdrop_downloaded");
               int mpaaIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "mpaa_id");
               int mpaaNameIndex = StatementUtils.getColumnIndexOrThrow(statement, "mpaa_name");
               // step is called once, so only the first row in the chosen order is mapped; with no
               // matching row, entity stays null and select returns null. For example, rows with
               // lastModifyTime 10, 30 and 20 and sortOrder 1 give the row with 30.
               boolean hasRow = statement.step();
               entity = null;
               if (hasRow) {
                  // Poster, backdrop and MPAA fields are stored in flattened columns and regrouped
                  // into their own objects before the entity is filled.
                  String posterPath = statement.getText(posterPathIndex);
                  String posterThumb = statement.getText(posterThumbIndex);
                  long posterId = statement.getLong(posterIdIndex);
                  // Downloaded flags are stored as integers: any nonzero value, such as 1, becomes
                  // true, and 0 becomes false.
                  boolean posterDownloaded = (int)statement.getLong(posterDownloadedIndex) != 0;
                  PosterInfo posterInfo = new PosterInfo(posterPath, posterThumb, posterId, posterDownloaded);
                  String backdropPath = statement.getText(backdropPathIndex);
                  String backdropThumb = statement.getText(backdropThumbIndex);
                  long backdropId = statement.getLong(backdropIdIndex);
                  boolean backdropDownloaded = (int)statement.getLong(backdropDownloadedIndex) != 0;
                  BackDropInfo backDropInfo = new BackDropInfo(backdropPath, backdropThumb, backdropId, backdropDownloaded);
                  String mpaaId = statement.getText(mpaaIdIndex);
                  String mpaaName = statement.getText(mpaaNameIndex);
                  MPAA mpaa = new MPAA(mpaaId, mpaaName);
                  // The entity is created only after the grouped info objects, and its fields are
                  // then set one by one from the current row.
                  entity = new LocalVideoEntity();
                  entity.setLastModifyTime(statement.getLong(lastModifyTimeIndex));
                  entity.setCreateTime(statement.getLong(createTimeIndex));
                  entity.setPhysicalPath(statement.getText(physicalPathIndex));
                  // List columns hold JSON text. Each one is checked for null and decoded by a
                  // fresh Gson with the type from its token class, and the decoded result is
                  // checked for null before it is cast to ArrayList.
                  String fileInfosJson = statement.getText(fileInfosIndex);
                  KtUtils.checkNotNullParameter(fileInfosJson, "strList");
                  Object fileInfos = new Gson().fromJson(fileInfosJson, new FileInfoListToken().type);
                  KtUtils.checkNotNullExpressionValue(fileInfos, "fromJson(...)");
                  entity.setFileInfos((ArrayList)fileInfos);
                  String actorsJson = statement.getText(actorsIndex);
                  KtUtils.checkNotNullParameter(actorsJson, "strList");
                  Object actors = new Gson().fromJson(actorsJson, new ActorListToken().type);
                  KtUtils.checkNotNullExpressionValue(actors, "fromJson(...)");
                  entity.setActors((ArrayList)actors);
                  String directorsJson = statement.getText(directorsIndex);
                  KtUtils.checkNotNullParameter(directorsJson, "strList");
                  Object directors = new Gson().fromJson(directorsJson, new DirectorListToken().type);
                  KtUtils.checkNotNullExpressionValue(directors, "fromJson(...)");
                  entity.setDirectors((ArrayList)directors);
                  String genresJson = statement.getText(genresIndex);
                  KtUtils.checkNotNullParameter(genresJson, "strList");
                  Object genres = new Gson().fromJson(genresJson, new GenreListToken().type);
                  KtUtils.checkNotNullExpressionValue(genres, "fromJson(...)");
                  entity.setGenres((ArrayList)genres);
                  String writersJson = statement.getText(writersIndex);
                  KtUtils.checkNotNullParameter(writersJson, "strList");
                  Object writers = new Gson().fromJson(writersJson, new WriterListToken().type);
                  KtUtils.checkNotNullExpressionValue(writers, "fromJson(...)");
                  entity.setWriters((ArrayList)writers);
                  entity.setReleaseDatetime(statement.getText(releaseDatetimeIndex));
                  entity.setDescription(statement.getText(descriptionIndex));
                  entity.setState(statement.getLong(stateIndex));
                  entity.setId(statement.getLong(idIndex));
                  entity.setFavId(statement.getLong(favIdIndex));
                  entity.setRating((float)statement.getDouble(ratingIndex));
                  entity.setDataSource(statement.getText(dataSourceIndex));
                  entity.setSize(statement.getLong(sizeIndex));
                  String mediaInfoJson;
                  // mediaInfo is the only column here tested with isNull. A NULL column sets
                  // mediaInfo to null instead of being parsed, while a non-NULL one is decoded
                  // like the list columns.
                  if (statement.isNull(mediaInfoIndex)) {
                     mediaInfoJson = null;
                  } else {
                     mediaInfoJson = statement.getText(mediaInfoIndex);
                  }

                  if (mediaInfoJson == null) {
                     entity.setMediaInfo(null);
                  } else {
                     Object mediaInfo = new Gson().fromJson(mediaInfoJson, new MediaInfoToken().type);
                     KtUtils.checkNotNullExpressionValue(mediaInfo, "fromJson(...)");
                     entity.setMediaInfo((MediaInfo)mediaInfo);
                  }

                  entity.setTitle(statement.getText(titleIndex));
                  entity.setDuration(statement.getLong(durationIndex));
                  entity.setPosterInfo(posterInfo);
                  entity.setBackDropInfo(backDropInfo);
                  entity.setMpaa(mpaa);
               }
            } finally {
               // Closing in finally releases the statement even when a column lookup, a read or a
               // JSON decode throws.
               statement.close();
            }

            return entity;
         }
         }
      } catch (Throwable thrown) {
         // Every Throwable, checked ones included, is rethrown as is from both variants, without
         // being wrapped.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
