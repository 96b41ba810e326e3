package com.elrorio;

// Matches objects whose string form is among the owner's names.
class NameFilter extends Predicate<Object> {

    final PropertyStore propertyStore;

    NameFilter(PropertyStore owner) {
        this.propertyStore = owner;
    }

    @Override
    public boolean test(Object input) {
        return propertyStore.names.contains(input.toString());
    }

}
