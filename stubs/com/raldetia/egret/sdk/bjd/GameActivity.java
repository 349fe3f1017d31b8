// Stand-in for the HTML5 game engine's activity, which runs the game itself: it shows one plain
// solid view where the game would be.
package com.raldetia.egret.sdk.bjd;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(0x20, 0x60, 0x30));
        setContentView(gameView);
    }
}
