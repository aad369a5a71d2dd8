/*
 * Binds a HistoryEntity to a prepared statement whose SQL is supplied elsewhere, with mode
 * choosing how many values are bound. Mode 0 fills only position 1 with the id, while any other
 * mode fills positions 1 to 11 with the columns in table order and repeats the id at position 12.
 */
package app.bridge;

import storage.Statement;

public final class HistoryWriteAdapter extends androidx.room.d_2 {
   // 0: binds the id only, otherwise binds every column followed by the id
   public final int mode;

   public HistoryWriteAdapter(int mode) {
      super();
      this.mode = mode;
   }

   @Override
   public final void a(Statement statement, Object value) {
      switch(this.mode) {
      case 0:
         // The value must be a HistoryEntity; anything else fails on the cast.
         statement.bindLong(1, ((HistoryEntity)value).id);
         break;
      default:
         HistoryEntity entity = (HistoryEntity)value;
         statement.bindLong(1, entity.id);
         String text = entity.rawText;
         if (text == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, text);
         }

         statement.bindLong(3, (long)entity.resultType);
         statement.bindLong(4, (long)entity.resultSecondType);
         text = entity.format;
         if (text == null) {
            statement.bindNull(5);
         } else {
            statement.bindText(5, text);
         }

         text = entity.name;
         if (text == null) {
            statement.bindNull(6);
         } else {
            statement.bindText(6, text);
         }

         text = entity.display;
         if (text == null) {
            statement.bindNull(7);
         } else {
            statement.bindText(7, text);
         }

         // A null details field is bound as SQL NULL, like the other nullable text columns.
         String details = entity.details;
         if (details == null) {
            statement.bindNull(8);
         } else {
            statement.bindText(8, details);
         }

         statement.bindLong(9, (long)entity.historyType);
         statement.bindLong(10, (long)entity.favType);
         statement.bindLong(11, entity.time);
         // The id appears twice, at 1 and again here at 12, so the statement must take twelve
         // placeholders in this order.
         statement.bindLong(12, entity.id);
         break;
      }

   }
}
