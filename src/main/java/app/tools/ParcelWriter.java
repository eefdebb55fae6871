/*
 * Writes and reads keyed fields in a Parcel, where each field starts with a length and then a key.
 * writeKey opens a field with a placeholder length and patches the previous field's length when
 * the next field begins. seekKey skips from header to header until it reaches a key. copy opens a
 * nested writer that starts at the parcel's current position.
 */
package app.tools;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelWriter extends ParcelWriterBase {
   public int currentKey;
   public final int end;
   public int lastKey;
   public final Parcel parcel;
   public int position;
   public final SparseIntArray positions;
   public final String prefix;
   public final int start;

   public ParcelWriter(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SimpleArrayMap(), new SimpleArrayMap(), new SimpleArrayMap());
   }

   public ParcelWriter(Parcel parcel, int start, int end, String prefix, SimpleArrayMap firstMap, SimpleArrayMap secondMap, SimpleArrayMap thirdMap) {
      super(firstMap, secondMap, thirdMap);
      this.positions = new SparseIntArray();
      this.parcel = parcel;
      this.start = start;
      this.end = end;
      this.lastKey = -1;
      this.currentKey = -1;
      this.position = start;
      this.prefix = prefix;
   }

   @Override
   public final ParcelWriter copy() {
      Parcel parcel = this.parcel;
      int newEnd = this.position;
      // If the position has not moved from the start, the child keeps this writer's end as its
      // limit.
      if (newEnd == this.start) {
         newEnd = this.end;
      }

      return new ParcelWriter(parcel, parcel.dataPosition(), newEnd, this.prefix + "  ", this.firstMap, this.secondMap, this.thirdMap);
   }

   @Override
   public final boolean seekKey(int key) {
      while (true) {
         if (this.position >= this.end) {
            return this.currentKey == key;
         }

         if (this.currentKey == key) {
            return true;
         }

         // Keys are compared as decimal strings, so "10" sorts before "9", and a search for 9 does
         // not stop at a field keyed 10.
         if (String.valueOf(this.currentKey).compareTo(String.valueOf(key)) > 0) {
            return false;
         }

         Parcel parcel = this.parcel;
         parcel.setDataPosition(this.position);
         int length = parcel.readInt();
         this.currentKey = parcel.readInt();
         // The length counts from the start of the field's header, so adding it lands on the next
         // field's header.
         this.position += length;
      }
   }

   @Override
   public final void writeKey(int key) {
      Parcel parcel;
      if (this.lastKey >= 0) {
         // patch the length of the previous field
         int keyStart = this.positions.get(this.lastKey);
         parcel = this.parcel;
         int current = parcel.dataPosition();
         parcel.setDataPosition(keyStart);
         // For example, a field that started at 100, with the parcel now at 140, gets a length of
         // 40.
         parcel.writeInt(current - keyStart);
         parcel.setDataPosition(current);
      }

      this.lastKey = key;
      parcel = this.parcel;
      this.positions.put(key, parcel.dataPosition());
      // This zero holds the field's length until the next writeKey overwrites it.
      parcel.writeInt(0);
      parcel.writeInt(key);
   }
}
