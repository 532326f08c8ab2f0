/*
 * Declares a package-private class with no declared members or behaviour.
 */
package com.jaltato.opop.ui;

class EmptyHolder {

}
