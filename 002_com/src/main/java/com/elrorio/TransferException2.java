package com.elrorio;

import java.io.IOException;

public class TransferException2 extends IOException {
}
