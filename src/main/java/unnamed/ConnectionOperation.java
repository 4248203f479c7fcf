/*
 * Runs one database write for a download task on a given connection, with mode choosing which
 * write.
 */
package unnamed;

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

    public final class ConnectionOperation implements KeySelector {
        public final int mode;
        public final DownloadTaskDao dao;
        public final DownloadTaskEntity task;

        public ConnectionOperation(DownloadTaskDao dao, DownloadTaskEntity task, int mode) {
            this.mode = mode;
            this.dao = dao;
            this.task = task;
        }

        @Override
        public final Object invoke(Object obj) {
            // Any nonzero mode runs the DAO's update adapter and returns its result. Mode 0 runs
            // the insert adapter and always returns the unit value.
            if (this.mode != 0) {
                // Both branches cast the argument to DatabaseConnection first, so passing another
                // type fails with ClassCastException.
                DatabaseConnection connection = (DatabaseConnection) obj;
                NullChecks.checkNotNullParameter(connection, "_connection");
                return this.dao.updateAdapter.execute(connection, this.task);
            } else {
                DatabaseConnection connection = (DatabaseConnection) obj;
                NullChecks.checkNotNullParameter(connection, "_connection");
                this.dao.insertAdapter.execute(connection, this.task);
                return UnitValue.INSTANCE;
            }
        }
    }
