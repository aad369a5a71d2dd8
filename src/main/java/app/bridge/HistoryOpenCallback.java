/*
 * Defines the history table for HistoryDatabase_Impl and checks that an opened database still
 * matches it. a creates the history table and the room_master_table and stores the identity hash,
 * c drops the history table, and t and v hand the connection to other code. w builds the expected
 * description of all eleven columns, reads the real table through TableInfoReader, and returns a
 * result carrying true, or false with a message showing both versions.
 */
package app.bridge;

import androidx.recyclerview.widget.j0_2;
import androidx.room.f0_2;

import java.util.HashMap;
import java.util.HashSet;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryDatabase_Impl;
import schema.TableInfoReader;
import storage.Connection;

public final class HistoryOpenCallback extends j0_2 {
   public final HistoryDatabase_Impl database;

   public HistoryOpenCallback(HistoryDatabase_Impl database) {
      // The first hash string is the same one written into room_master_table by a; the two must
      // stay identical.
      super(1, "16ce5c5414e679b05ae57d3a0a9a32e3", "f574d89695ff7f386e1ba5353a5716e6");
      this.database = database;
   }

   @Override
   public final void a(Connection connection) {
      // IF NOT EXISTS leaves an existing table and its rows untouched when this runs again.
      com.bumptech.glide.c_2.g(connection, "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rawText` TEXT, `resultType` INTEGER NOT NULL, `resultSecondType` INTEGER NOT NULL, `format` TEXT, `name` TEXT, `display` TEXT, `details` TEXT, `historyType` INTEGER NOT NULL, `favType` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
      com.bumptech.glide.c_2.g(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE on the fixed id 42 keeps a single row holding the hash, however many
      // times it runs.
      com.bumptech.glide.c_2.g(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16ce5c5414e679b05ae57d3a0a9a32e3')");
   }

   @Override
   public final void c(Connection connection) {
      // Only history is dropped; room_master_table is left in place.
      com.bumptech.glide.c_2.g(connection, "DROP TABLE IF EXISTS `history`");
   }

   @Override
   public final void s(Connection connection) {
   }

   @Override
   public final void t(Connection connection) {
      this.database.o(connection);
   }

   @Override
   public final void u(Connection connection) {
   }

   @Override
   public final void v(Connection connection) {
      com.bumptech.glide.d_2.n(connection);
   }

   @Override
   public final f0_2 w(Connection connection) {
      // Keys are column names; each entry must match the CREATE statement in a, with true where
      // that statement says NOT NULL and 1 as the first argument only for the PRIMARY KEY id.
      HashMap columns = new HashMap(11);
      columns.put("id", new androidx.room.util.d_2(1, "id", "INTEGER", (String)null, true, 1));
      columns.put("rawText", new androidx.room.util.d_2(0, "rawText", "TEXT", (String)null, false, 1));
      columns.put("resultType", new androidx.room.util.d_2(0, "resultType", "INTEGER", (String)null, true, 1));
      columns.put("resultSecondType", new androidx.room.util.d_2(0, "resultSecondType", "INTEGER", (String)null, true, 1));
      columns.put("format", new androidx.room.util.d_2(0, "format", "TEXT", (String)null, false, 1));
      columns.put("name", new androidx.room.util.d_2(0, "name", "TEXT", (String)null, false, 1));
      columns.put("display", new androidx.room.util.d_2(0, "display", "TEXT", (String)null, false, 1));
      columns.put("details", new androidx.room.util.d_2(0, "details", "TEXT", (String)null, false, 1));
      columns.put("historyType", new androidx.room.util.d_2(0, "historyType", "INTEGER", (String)null, true, 1));
      columns.put("favType", new androidx.room.util.d_2(0, "favType", "INTEGER", (String)null, true, 1));
      columns.put("time", new androidx.room.util.d_2(0, "time", "INTEGER", (String)null, true, 1));
      // Both sets are empty because the CREATE statement declares no foreign keys and no indices.
      HashSet foreignKeys = new HashSet(0);
      HashSet indices = new HashSet(0);
      androidx.room.util.g_2 expected = new androidx.room.util.g_2("history", columns, foreignKeys, indices);
      androidx.room.util.g_2 found = TableInfoReader.read(connection, "history");
      // Any difference in columns, foreign keys or indices counts as a mismatch; the message puts
      // the expected layout before the found one so they can be compared.
      if (!expected.equals(found)) {
         StringBuilder message = new StringBuilder("history(qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryEntity).\n Expected:\n");
         message.append(expected);
         message.append("\n Found:\n");
         message.append(found);
         return new f0_2(false, message.toString());
      } else {
         // A match carries no message.
         return new f0_2(true, (String)null);
      }
   }
}
