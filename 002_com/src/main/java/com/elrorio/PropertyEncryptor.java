package com.elrorio;

import java.util.Properties;

class PropertyEncryptor implements Sink<Object> {
    final /* synthetic */ PropertiesCipher owner;
    private final Properties properties;

    @Override
    public void accept(Object element) {
        String key = element.toString();
        this.properties.setProperty(key, this.owner.cipher.encrypt(this.properties.getProperty(key)));
    }

    private PropertyEncryptor(PropertiesCipher this$0, Properties properties) {
        this.owner = this$0;
        this.properties = properties;
    }

    /* synthetic */ PropertyEncryptor(PropertiesCipher this$0, Properties properties, EmptyMarkerB emptyMarker) {
        this(this$0, properties);
    }
}
