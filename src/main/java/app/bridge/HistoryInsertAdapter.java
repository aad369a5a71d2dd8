/*
 * Supplies the SQL text and the parameter binding used to insert a HistoryEntity into the history
 * table; mode selects how a clash with an existing id is handled. b returns the statement with
 * eleven placeholders in table column order, and a binds the entity's eleven fields to those
 * positions. Both branches of a bind identically, so the two modes differ only in the SQL that b
 * returns.
 */
package app.bridge;

import storage.Statement;

public final class HistoryInsertAdapter extends androidx.room.d_2 {
   // 0: insert or abort, otherwise insert or replace
   public final int mode;

   public HistoryInsertAdapter(int mode) {
      super();
      this.mode = mode;
   }

   @Override
   public final String b() {
      switch(this.mode) {
      case 0:
         // nullif(?, 0) turns an id of 0 into NULL, so the AUTOINCREMENT key assigns a fresh id;
         // an entity with id 7 is written as row 7 instead, which in this mode aborts if row 7
         // already exists.
         return "INSERT OR ABORT INTO `history` (`id`,`rawText`,`resultType`,`resultSecondType`,`format`,`name`,`display`,`details`,`historyType`,`favType`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      default:
         // With id 7 and an existing row 7, this form replaces that row; with id 0 it still
         // inserts a new one.
         return "INSERT OR REPLACE INTO `history` (`id`,`rawText`,`resultType`,`resultSecondType`,`format`,`name`,`display`,`details`,`historyType`,`favType`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }
   }

   @Override
   public final void a(Statement statement, Object value) {
      switch(this.mode) {
      case 0:
         HistoryEntity entity = (HistoryEntity)value;
         // Position 1 is the value nullif inspects, so leaving id at 0 asks for a generated key.
         statement.bindLong(1, entity.id);
         String text = entity.rawText;
         // Null strings are bound as SQL NULL; rawText, format, name, display and details are the
         // nullable columns in the table definition.
         if (text == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, text);
         }

         // int fields widen losslessly to long for binding.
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

         text = entity.details;
         if (text == null) {
            statement.bindNull(8);
         } else {
            statement.bindText(8, text);
         }

         statement.bindLong(9, (long)entity.historyType);
         statement.bindLong(10, (long)entity.favType);
         statement.bindLong(11, entity.time);
         break;
      default:
         // Same binding as mode 0; the placeholder positions must stay aligned with the column
         // list in b.
         HistoryEntity replaced = (HistoryEntity)value;
         statement.bindLong(1, replaced.id);
         String replacedText = replaced.rawText;
         if (replacedText == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, replacedText);
         }

         statement.bindLong(3, (long)replaced.resultType);
         statement.bindLong(4, (long)replaced.resultSecondType);
         replacedText = replaced.format;
         if (replacedText == null) {
            statement.bindNull(5);
         } else {
            statement.bindText(5, replacedText);
         }

         replacedText = replaced.name;
         if (replacedText == null) {
            statement.bindNull(6);
         } else {
            statement.bindText(6, replacedText);
         }

         replacedText = replaced.display;
         if (replacedText == null) {
            statement.bindNull(7);
         } else {
            statement.bindText(7, replacedText);
         }

         replacedText = replaced.details;
         if (replacedText == null) {
            statement.bindNull(8);
         } else {
            statement.bindText(8, replacedText);
         }

         statement.bindLong(9, (long)replaced.historyType);
         statement.bindLong(10, (long)replaced.favType);
         // time is bound as a long without narrowing.
         statement.bindLong(11, replaced.time);
      }

   }
}
