/*
 * Empty class with only a package-private no-argument constructor.
 */
package com.elrorio.filetransfer;

class SyntheticTag {

    SyntheticTag() {}

}
