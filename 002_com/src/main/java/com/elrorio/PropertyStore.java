package com.elrorio;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds a set of property names.
 */
public class PropertyStore {
    final Set<String> names = new LinkedHashSet<String>();
}
