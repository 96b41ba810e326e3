package com.elrorio;

public interface TimeSource2 {
  long getTime();
}
