/*
 * Turns a path into a PatternFilter over a Matcher2 and rethrows any failure as CausedException.
 */
package com.elrorio;

public class PathStreamFactory implements ResourceResolver {
    @Override
    public StringPredicate resolve(String path) throws CausedException {
        try {
            return new PatternFilter(new Matcher2(path));
        } catch (Exception e) {
            throw new CausedException(e);
        }
    }
}
