package com.elrorio;

import java.util.Iterator;

class EnumerationIteratorAdapter implements Iterator {
   final EnumerationIterable2 owner;

   EnumerationIteratorAdapter(EnumerationIterable2 owner) {
      this.owner = owner;
   }

   @Override
   public boolean hasNext() {
      return this.owner.enumeration.hasMoreElements();
   }

   @Override
   public Object next() {
      return this.owner.enumeration.nextElement();
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }
}
