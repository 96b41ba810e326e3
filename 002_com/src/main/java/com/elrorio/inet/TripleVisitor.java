/*
 * Callback invoked with an IntRange.
 */
package com.elrorio.inet;

public interface TripleVisitor extends Handle
{
   void visit(IntRange intRange);
}
