package com.elrorio.inet;

class PrefixedPair {


    PrefixedPair(FtpClient client, String name, String value) {
        ftpClient = client;
        this.name = null;
        this.value = null;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }



    public boolean hasPipePrefix() {
        return getValue().startsWith("|");
    }


    final FtpClient ftpClient;

    private String name = null;
    private String value = null;

    PrefixedPair(FtpClient client, String name, String value, Placeholder access) {
        this(client, name, value);
    }
}
