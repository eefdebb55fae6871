/*
 * Walks one column of a row-indexed source, reading each value through colGetValue and removing
 * rows through colRemoveAt.
 */
package app.tools;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MapKeyIterator implements Iterator {
   public final int column;
   public boolean canRemove;
   public int index;
   public final MapCollection source;
   public int size;

   public MapKeyIterator(MapCollection source, int column) {
      this.source = source;
      this.canRemove = false;
      this.column = column;
      // The size is read only once, and only removals made through this iterator keep it in step
      // with the source.
      this.size = source.colGetSize();
   }

   @Override
   public final boolean hasNext() {
      return this.index < this.size;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         Object value = this.source.colGetValue(this.index, this.column);
         ++this.index;
         this.canRemove = true;
         return value;
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final void remove() {
      // remove is allowed once per next. It steps the index back so the row that shifts into the
      // freed slot is read next; for example, after reading row 2, remove deletes row 2 and the
      // next call reads the new row 2.
      if (this.canRemove) {
         --this.index;
         --this.size;
         this.canRemove = false;
         this.source.colRemoveAt(this.index);
      } else {
         throw new IllegalStateException();
      }
   }
}
