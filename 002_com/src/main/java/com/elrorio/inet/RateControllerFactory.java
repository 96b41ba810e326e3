package com.elrorio.inet;

public interface RateControllerFactory {

    RateController createReadCache(com.elrorio.TimeSpan timeOut);
    RateController createWriteCache(com.elrorio.TimeSpan timeOut);
}
