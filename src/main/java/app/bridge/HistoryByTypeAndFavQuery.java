/*
 * Reads the history rows whose historyType equals the given type or the type just below it and
 * whose favType matches, newest first, and turns each row into a HistoryEntity. invoke casts its
 * argument to a Connection, prepares the query, binds the three parameters, finds each column's
 * position by name once, then steps through the rows building the list. The statement is closed in
 * a finally block whether reading succeeds or throws, and any throwable escapes unchecked through
 * rethrow.
 */
package app.bridge;

import java.util.ArrayList;

import functions.Function1Type;
import storage.Connection;
import storage.Statement;
import support.PrefIntFactory;

public final class HistoryByTypeAndFavQuery implements Function1Type {
   public final int favType;
   public final int historyType;

   public HistoryByTypeAndFavQuery(int historyType, int favType) {
      this.historyType = historyType;
      this.favType = favType;
   }

   @Override
   public final Object invoke(Object connection) {
      try {
         // The first two placeholders both get historyType, so with historyType 5 the filter keeps
         // rows typed 5 or 4; favType must match exactly.
         Statement statement = ((Connection) connection).prepare("SELECT * FROM history WHERE (historyType = ? OR historyType = ? - 1) AND favType = ? ORDER BY time DESC");
         ArrayList<HistoryEntity> list;
         try {
            statement.bindLong(1, (long) this.historyType);
            statement.bindLong(2, (long) this.historyType);
            statement.bindLong(3, (long) this.favType);
            // Column positions are looked up once before the loop, so each row is read by index
            // rather than by name.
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
               // Nullable text columns are tested with isNull first and stored as null, not as an
               // empty string.
               entity.rawText = statement.isNull(rawTextIndex) ? null : statement.getText(rawTextIndex);
               // The integer columns are declared NOT NULL in the table definition, so they are
               // read directly; the cast from long to int keeps only the low 32 bits.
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
            // Closing in finally releases the statement even when a bind or read throws.
            statement.close();
         }

         // No matching rows gives an empty list, never null.
         return list;
      } catch (Throwable thrown) {
         // rethrow is declared to return RuntimeException only so this line compiles as a throw;
         // it always throws the original throwable unchanged.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
