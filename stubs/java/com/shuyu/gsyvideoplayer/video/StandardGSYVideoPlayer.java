// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (GSYVideoPlayer is not served by the package
// registries, and its players decode through Android-ABI native libraries; see PLAN.md stand-in 6).
// A black view with a thumbnail, a title, a back and a full-screen button, and in full screen an
// optional lock button. It decodes nothing: startPlayLogic reports the stream prepared on the next
// turn of the main loop, and the states move as in the real player (0 normal, 1 preparing,
// 2 playing, 5 paused, 7 error). Full screen puts a second player of the same class over the
// activity's content, as the real player does.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int CURRENT_STATE_NORMAL = 0;

    private static final int CURRENT_STATE_PREPAREING = 1;

    private static final int CURRENT_STATE_PLAYING = 2;

    private static final int CURRENT_STATE_PAUSE = 5;

    private static final int CURRENT_STATE_ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable preparedTask = this::onPrepared;

    private FrameLayout thumbContainer;

    private TextView titleView;

    private ImageView backButton;

    private ImageView fullscreenButton;

    private ImageView lockButton;

    private int currentState = CURRENT_STATE_NORMAL;

    private String url;

    private String title;

    private boolean startAfterPrepared = true;

    private boolean needLockFull;

    private boolean locked;

    private boolean ifCurrentIsFullscreen;

    private boolean hiddenActionBar;

    private boolean hiddenStatusBar;

    private VideoAllCallBack videoAllCallBack;

    private View.OnClickListener backFromFullScreenListener;

    private LockClickListener lockClickListener;

    /**
     * In the normal player: the player shown in full screen, or null.
     */
    private StandardGSYVideoPlayer fullPlayer;

    /**
     * In a full-screen player: the normal player it stands for.
     */
    private StandardGSYVideoPlayer origin;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        topBar.addView(titleView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_idle_lock);
        lockButton.setVisibility(View.GONE);
        lockButton.setOnClickListener(v -> toggleLock());
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /**
     * Nothing is downloaded, so there is nothing to cache either way.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleView.setText(title);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        handler.removeCallbacks(preparedTask);
        if (url == null || url.isEmpty()) {
            setState(CURRENT_STATE_ERROR);
            if (videoAllCallBack != null) {
                videoAllCallBack.onPlayError(url, title, this);
            }
            return;
        }
        GSYVideoManager.instance().setListener(this);
        // No stream is opened, so preparation never fails here whatever the URL points to; the
        // library's player reports onPrepared only after its decoder has opened the stream, and
        // reports an error for one it cannot play.
        setState(CURRENT_STATE_PREPAREING);
        // A real player reports prepared asynchronously once the stream is open.
        handler.post(preparedTask);
    }

    private void onPrepared() {
        if (currentState != CURRENT_STATE_PREPAREING || GSYVideoManager.instance().listener() != this) {
            return;
        }
        setState(startAfterPrepared ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    /**
     * Called by GSYVideoManager when this player is released: back to the normal state.
     */
    public void onCompletion() {
        handler.removeCallbacks(preparedTask);
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setBackFromFullScreenListener(View.OnClickListener backFromFullScreenListener) {
        this.backFromFullScreenListener = backFromFullScreenListener;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /**
     * Landscape goes to full screen; portrait leaves it and turns sensor rotation back on.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
            boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!ifCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (ifCurrentIsFullscreen) {
                clearFullscreen();
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    /**
     * Shows a player of the same class over the activity's content. Its back and full-screen
     * buttons call the back-from-full-screen listener, or leave full screen when there is none.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null || fullPlayer != null) {
            return fullPlayer;
        }
        StandardGSYVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("a player needs a (Context) constructor", e);
        }
        hiddenActionBar = actionBar && activity.getActionBar() != null;
        if (hiddenActionBar) {
            activity.getActionBar().hide();
        }
        hiddenStatusBar = statusBar;
        if (hiddenStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        player.origin = this;
        player.ifCurrentIsFullscreen = true;
        player.url = url;
        player.title = title;
        player.titleView.setText(title);
        player.lockButton.setVisibility(needLockFull ? View.VISIBLE : View.GONE);
        View.OnClickListener exit = v -> {
            if (backFromFullScreenListener != null) {
                backFromFullScreenListener.onClick(v);
            } else {
                clearFullscreen();
            }
        };
        player.backButton.setOnClickListener(exit);
        player.fullscreenButton.setOnClickListener(exit);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullPlayer = player;
        ifCurrentIsFullscreen = true;
        player.setState(currentState);
        return player;
    }

    private void clearFullscreen() {
        if (fullPlayer == null) {
            ifCurrentIsFullscreen = false;
            return;
        }
        ViewParent parent = fullPlayer.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(fullPlayer);
        }
        Activity activity = scanForActivity(getContext());
        if (activity != null && hiddenActionBar && activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
        if (activity != null && hiddenStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullPlayer = null;
        ifCurrentIsFullscreen = false;
    }

    /**
     * While locked, the back and full-screen buttons are hidden.
     */
    private void toggleLock() {
        locked = !locked;
        lockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        backButton.setVisibility(locked ? View.GONE : View.VISIBLE);
        fullscreenButton.setVisibility(locked ? View.GONE : View.VISIBLE);
        StandardGSYVideoPlayer owner = origin != null ? origin : this;
        if (owner.lockClickListener != null) {
            owner.lockClickListener.onClick(lockButton, locked);
        }
    }

    /**
     * The thumbnail shows until the stream plays; a full-screen player shows the same state.
     */
    private void setState(int state) {
        currentState = state;
        boolean showThumb = state != CURRENT_STATE_PLAYING && state != CURRENT_STATE_PAUSE;
        thumbContainer.setVisibility(showThumb ? View.VISIBLE : View.GONE);
        if (fullPlayer != null) {
            fullPlayer.setState(state);
        }
    }

    private static Activity scanForActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
