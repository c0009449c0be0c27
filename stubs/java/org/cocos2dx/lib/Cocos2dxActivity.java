/*
 * Stand-in for the Cocos2d-x engine's activity: the game's view is a plain GLSurfaceView in a
 * FrameLayout, with no renderer, since the engine and the game's native code are not here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		mGLSurfaceView = new GLSurfaceView(this);
		frameLayout.addView(mGLSurfaceView);
		setContentView(frameLayout);
	}

	/**
	 * The engine returns its Cocos2dxGLSurfaceView subclass here.
	 */
	public GLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}
}
