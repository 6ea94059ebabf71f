/*
 * Subclass of MainActivity that adds nothing; SplashActivity launches it as the main screen.
 */
package com.solvenix.smoqgames27.app;

import app.game.MainActivity;

public class Main2Activity extends MainActivity {
}
