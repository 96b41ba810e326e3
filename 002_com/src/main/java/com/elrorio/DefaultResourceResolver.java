package com.elrorio;

/** Resolves a file mask to a predicate matching names against it. */
public class DefaultResourceResolver implements ResourceResolver {
  @Override
  public StringPredicate resolve(String resourceId) {
    return new PatternFilter(resourceId);
  }
}
