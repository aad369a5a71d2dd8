/*
 * Lists every history row with exactly the given historyType, newest first, as HistoryEntity
 * objects. invoke takes a Connection, prepares and binds the single-parameter query, resolves each
 * column position once by name, then reads row after row into a new list. The statement is closed
 * in finally whatever happens, and failures are rethrown unchecked.
 */
package app.bridge;

import java.util.ArrayList;

import functions.Function1Type;
import storage.Connection;
import storage.Statement;
import support.PrefIntFactory;

public final class HistoryByTypeQuery implements Function1Type {
   public final int historyType;

   public HistoryByTypeQuery(int historyType) {
      this.historyType = historyType;
   }

   @Override
   public final Object invoke(Object connection) {
      try {
         // Unlike the type-and-favourite query, this one matches only the exact type and ignores
         // favType.
         Statement statement = ((Connection) connection).prepare("SELECT * FROM history WHERE historyType = ? ORDER BY time DESC");
         ArrayList<HistoryEntity> list;
         try {
            statement.bindLong(1, (long) this.historyType);
            // Positions come from the result columns of SELECT *, so they stay correct if the
            // table's column order changes.
            int idIndex = PrefIntFactory.columnIndexOf(statement, "id");
            int rawTextIndex = PrefIntFactory.columnIndexOf(statement, "rawText");
            int resultTypeIndex = PrefIntFactory.columnIndexOf(statement, "resultType");
            int resultSecondTypeIndex = PrefIntFactory.columnIndexOf(statement, "resultSecondType");
            int formatIndex = PrefIntFactory.columnIndexOf(statement, "format");
            int nameIndex = PrefIntFactory.columnIndexOf(statement, "name");
            int displayIndex = PrefIntFactory.columnIndexOf(statement, "display");
            int detailsIndex = PrefIntFactory.columnIndexOf(statement, "details");
            int historyTypeIndex = PrefIntFactory.columnIndexOf(statement, "historyType");
            int favTypeIndex = PrefIntFactory.columnIndexOf(statement, "favType");
            int timeIndex = PrefIntFactory.columnIndexOf(statement, "time");
            list = new ArrayList<>();

            while (statement.step()) {
               HistoryEntity entity = new HistoryEntity();
               entity.id = statement.getLong(idIndex);
               // A NULL rawText becomes a null field rather than a string.
               entity.rawText = statement.isNull(rawTextIndex) ? null : statement.getText(rawTextIndex);
               // Stored integers are narrowed from long to int; only the low 32 bits survive.
               entity.resultType = (int) statement.getLong(resultTypeIndex);
               entity.resultSecondType = (int) statement.getLong(resultSecondTypeIndex);
               entity.format = statement.isNull(formatIndex) ? null : statement.getText(formatIndex);
               entity.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
               entity.display = statement.isNull(displayIndex) ? null : statement.getText(displayIndex);
               entity.details = statement.isNull(detailsIndex) ? null : statement.getText(detailsIndex);
               entity.historyType = (int) statement.getLong(historyTypeIndex);
               entity.favType = (int) statement.getLong(favTypeIndex);
               entity.time = statement.getLong(timeIndex);
               list.add(entity);
            }
         } finally {
            // Closing here, before the list is returned, runs on both the normal and the failing
            // path.
            statement.close();
         }

         // Returns an empty list when no row has this type.
         return list;
      } catch (Throwable thrown) {
         // Any throwable, checked or not, leaves unchanged through rethrow.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
