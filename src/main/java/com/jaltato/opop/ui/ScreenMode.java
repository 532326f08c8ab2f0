/*
 * Screen states of MainActivity, which setMode maps to visible controls.
 */
package com.jaltato.opop.ui;

public enum ScreenMode
{
    TUTO, CONSULT, PUBLISH, CHANNEL, SETTINGS;
}
