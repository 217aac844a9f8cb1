/*
 * Shows one surah as a list built from four parsed verse lists, and plays a recitation with the
 * matching row highlighted as it goes. initData parses the lists and a timestamp list from XML
 * resources, builds DetailsAdapter and prepares Constants.mediaPlayer, so it must run before any
 * control is used. A runnable posted on Constants.handler advances the 1-based cursor
 * Constants.currentAya each time the gap between two timestamps passes. Next, previous, row taps
 * and Go To seek the player, move the cursor and repost that runnable with a new
 * Constants.ayaInterval. State is shared through Constants statics and SharedPref flags
 * (isPlaying, ispause, nowpause, isQuranView), so each path must keep the cursor, the interval and
 * the single queued callback consistent.
 */
package com.peltador.audiosurah;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltador.adapter.DetailsAdapter;
import com.peltador.helper.SurahDataParser;
import com.peltador.helper.TranslatedSuraDataParser;
import com.peltador.listener.onItemListener;
import com.peltador.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class DetailsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btnGoTo)
    Button goToBtn;
    /**
     * The Go To dialog and its three views are rebuilt each time the Go To button is clicked;
     * onClick reads ayaInput when the dialog's Go button is pressed.
     */
    private EditText ayaInput;
    private Button goButton;
    private Button cancelButton;
    private Dialog gotoDialog;
    @BindView(R.id.btnNext)
    ImageButton nextBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Reused for every XML resource; each load method reassigns it before handing it to a parser.
     */
    private XmlPullParser xmlParser;
    @BindView(R.id.btnPrevious)
    ImageButton backBtn;
    @BindView(R.id.btnPlay)
    ImageButton playBtn;
    @BindView(R.id.btnPause)
    ImageButton pauseBtn;
    @BindView(R.id.btnj2s)
    ImageButton stopBtn;
    /**
     * Constants.currentAya is a 1-based aya cursor, and timestamps.get(n) is the start offset in
     * milliseconds of aya n, so the delay for aya n is get(n + 1) - get(n).
     */
    private long currentTimestamp, nextTimestamp, remainingTime = 0;
    /**
     * Filled by loadSurahData and loadTimestamps and passed together to DetailsAdapter;
     * arabicVerses.size() sets the end-of-surah tests and the Go To range, and timestamps supplies
     * every seek offset and interval.
     */
    private ArrayList<String> arabicVerses, timestamps, transliterationVerses, englishVerses, urduVerses;
    /**
     * Rebuilt by setupAdapter on every initData, so a surah change gets a new adapter over the new
     * lists.
     */
    private DetailsAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static DetailsFragment newInstance() {
        return new DetailsFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // ignoreQariSelection requests a reload on resume: timestamps are reparsed, and a player that is neither
        // playing nor paused gets a fresh MediaPlayer, while any other state is stopped and reset.
        if (Constants.ignoreQariSelection) {
            loadTimestamps(Constants.surahNumber);
            if (!Constants.mediaPlayer.isPlaying() && !SharedPref.getInstance(getContext()).getBoolean("ispause", false)) {
                createMediaPlayer();
            } else {
                Constants.stopPlayback();
                resetPlayer();
            }
            Constants.ignoreQariSelection = false;
        }
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_details;
    }


    @Override
    protected void setupListeners(Bundle savedInstanceState) {

        playBtn.setOnClickListener(this);
        stopBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        goToBtn.setOnClickListener(this);
        // initData runs after the listeners are attached and needs the bound views, since it puts
        // the adapter on recyclerView and may call showPlayingState or resetPlayer.
        initData();

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {


        // Pause and Go To stay disabled until showPlayingState enables them.
        pauseBtn.setEnabled(false);
        goToBtn.setEnabled(false);

        // A throwaway LinearLayoutManager is created only to read its default vertical orientation
        // for the divider; the list's own layout manager is set in setupAdapter.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), new LinearLayoutManager(getContext()).getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

    }


    public void loadTimestamps(int i) {
        // The "position" preference picks the variant: 0 selects timestamps, any other value
        // timestamps_hindi, matching the recording chosen in createMediaPlayer.
        if (SharedPref.getInstance(getContext()).getInt("position", 0) == 0) {
            xmlParser = getResources().getXml(R.xml.timestamps);
        } else {
            xmlParser = getResources().getXml(R.xml.timestamps_hindi);
        }
        this.timestamps = new ArrayList<>();
        timestamps = TranslatedSuraDataParser.parse(getContext(), xmlParser, i, "0");
        // One selection flag per timestamp entry, recreated whenever the timestamps are reloaded.
        Constants.selectionFlags = new int[timestamps.size()];

    }


    public void createMediaPlayer() {
        // Must pick the same variant as loadTimestamps, otherwise the seek offsets point into the
        // wrong recording. A player left from before is released first.
        if (Constants.mediaPlayer != null) {
            Constants.mediaPlayer.release();
        }
        if (SharedPref.getInstance(getContext()).getInt("position", 0) == 0) {
            // MediaPlayer.create returns a player that is already prepared, or null if creation
            // fails.
            Constants.mediaPlayer = MediaPlayer.create(getContext(), R.raw.alafasy);
        } else {
            Constants.mediaPlayer = MediaPlayer.create(getContext(), R.raw.alafasy_hindi);
        }
    }


    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        // Dispatch is by view id through nested != tests: the final else of each test handles, in
        // turn, the stop button (btnj2s), previous, and the dialog's Go button.
        int id = view.getId();
        if (id == R.id.btnPlay) {
            startPlayback();
        } else if (id != R.id.btnj2s) {
            if (id == R.id.btnPause) {
                Constants.pausedFromNotification = false;
                togglePause();
            } else if (id != R.id.btnPrevious) {
                if (id == R.id.btnNext) {
                    nextAya();
                } else if (id != R.id.btnGo) {
                    if (id == R.id.btnCancelGoTo) {
                        gotoDialog.dismiss();
                    } else if (id == R.id.btnGoTo) {
                        gotoDialog = new Dialog(getContext());
                        // Feature id 1 is Window.FEATURE_NO_TITLE, which must be requested before
                        // setContentView.
                        gotoDialog.requestWindowFeature(1);

                        gotoDialog.setContentView(R.layout.go_to);

                        // The upper bound shown is arabicVerses.size() - 1, the same bound the Go
                        // handler checks.
                        String message = "Enter Aya Number(1 - " + (arabicVerses.size() - 1) + ")";

                        TextView text = gotoDialog.findViewById(R.id.message);
                        text.setText(message);

                        ayaInput = gotoDialog.findViewById(R.id.ayaNumber);
                        goButton = gotoDialog.findViewById(R.id.btnGo);
                        cancelButton = gotoDialog.findViewById(R.id.btnCancelGoTo);

                        gotoDialog.show();

                        // Go and Cancel route back into this onClick, reaching the btnGo and
                        // btnCancelGoTo branches.
                        goButton.setOnClickListener(this);
                        cancelButton.setOnClickListener(this);

                    }
                } else {
                    String ayaNo = ayaInput.getText().toString();

                    if (!ayaNo.equals("")) {
                        // Accepts 0 through size - 1. Entering n seeks to timestamps[n + 1] and
                        // selects row n, then moves the cursor to n + 1 and posts after
                        // timestamps[n + 2] - timestamps[n + 1]; for n = 3 that is a seek to
                        // timestamps[4], row 3 highlighted and cursor 4.
                        if (Integer.parseInt(ayaNo) <= arabicVerses.size() - 1 && Integer.parseInt(ayaNo) >= 0) {

                            Constants.currentAya = Integer.parseInt(ayaNo);
                            nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya + 1));

                            Constants.mediaPlayer.seekTo((int) nextTimestamp);
                            adapter.selectItem(Constants.currentAya);
                            recyclerView.scrollToPosition(Constants.currentAya);

                            // The pending callback is removed before the cursor moves, so only one
                            // highlight chain stays queued.
                            Constants.handler.removeCallbacks(Constants.runnable);
                            ++Constants.currentAya;
                            nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya + 1));
                            currentTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));

                            Constants.ayaInterval = nextTimestamp - currentTimestamp;
                            // While paused, no callback is posted; isAudioPaused is cleared so
                            // the resume path in togglePause reposts the full ayaInterval instead
                            // of a stale remainingTime.
                            if (!Constants.isAudioPaused) {
                                Constants.handler.postDelayed(Constants.runnable, Constants.ayaInterval);
                            } else {
                                Constants.isAudioPaused = false;
                            }
                            gotoDialog.dismiss();
                        } else {
                            Constants.showToast(getContext(), "Please enter aya 1-" + (arabicVerses.size() - 1));
                        }
                    } else {
                        Constants.showToast(getContext(), "Pleae Enter Aya Number");
                    }
                }
            } else {
                previousAya();
            }
        } else {
            // Stop returns the fragment to its initial state: resetPlayer clears the flags,
            // notification, selection and handler and creates a fresh player.
            Constants.stopPlayback();
            resetPlayer();
        }
    }


    @SuppressLint("ResourceType")
    public void loadSurahData(int position) {
        // getIdentifier yields 0 for a name it cannot find, and getXml(0) then throws
        // Resources.NotFoundException; Objects.requireNonNull and requireContext throw if the
        // fragment is detached.
        xmlParser = getResources().getXml(getResources().getIdentifier("quran", "xml", Objects.requireNonNull(getContext()).getPackageName()));
        this.arabicVerses = new ArrayList<>();
        // Each parse takes the surah position plus a per-list string as its fourth argument;
        // setupAdapter hands all four results to DetailsAdapter together.
        arabicVerses = SurahDataParser.parse(getContext(), xmlParser, position, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650");

        xmlParser = getResources().getXml(R.xml.trans_arabic_version);
        transliterationVerses = new ArrayList<>();
        transliterationVerses = TranslatedSuraDataParser.parse(getContext(), xmlParser, position, "Bismi Allahi arrahmani arraheem");

        xmlParser = getResources().getXml(getResources().getIdentifier("eng_translation", "xml", requireContext().getPackageName()));
        englishVerses = new ArrayList<>();
        englishVerses = TranslatedSuraDataParser.parse(getContext(), xmlParser, position, " In the name of Allah, the Entirely Merciful, the Especially Merciful.");

        xmlParser = getResources().getXml(R.xml.trans_urdu);
        urduVerses = new ArrayList<>();
        urduVerses = TranslatedSuraDataParser.parse(getContext(), xmlParser, position, "\u0634\u0631\u0648\u0639 \u0627\u0644\u0644\u0647 \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u062c\u0648 \u0628\u0691\u0627 \u0645\u06c1\u0631\u0628\u0627\u0646 \u0646\u06c1\u0627\u06cc\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \u06c1\u06d2");


    }

    public void nextAya() {
        // Also reached from the media notification: nothing moves while the Quran pages have
        // replaced this fragment's views.
        if (Constants.mediaPlayer != null && getView() != null) {
            // The surah ends when the cursor equals the Arabic row count: with 8 rows, cursor 8
            // ends it and cursor 7 moves to 8.
            int size = arabicVerses.size();
            int current = Constants.currentAya;
            // Reaching the end with autoNextSurah set moves on to the next surah, and without it
            // playback stops; unlike the runnable, this path has no nextSurahCount limit.
            if (size == current) {
                if (!Constants.autoNextSurah) {
                    showStoppedState();
                    Constants.stopPlayback();
                    resetPlayer();
                } else {
                    Constants.stopPlayback();
                    resetPlayer();
                    Constants.surahNumber++;
                    Constants.nextSurahCount = Constants.nextSurahCount + 1;

                    // resetPlayer has cleared isPlaying and ispause and set the cursor to 1, so
                    // initData reloads for the new surahNumber, creates a player, and
                    // startPlayback starts from aya 1.
                    initData(); //change surah
                    startPlayback(); // start playback of next surah
                }
            } else {
                Constants.currentAya = current + 1;

                // skippedNext tells togglePause to repost a full ayaInterval on resume,
                // since a skip invalidates remainingTime.
                Constants.skippedNext = true;
                seekToCurrentAya();
            }

        }

    }

    private void seekToCurrentAya() {

        // A forward skip replaces any earlier backward one, so skippedPrevious is cleared here
        // while nextAya has set skippedNext.
        Constants.skippedPrevious = false;
        Constants.handler.removeCallbacks(Constants.runnable);

        // The seek goes to timestamps[currentAya] while the highlight is at currentAya - 1; the
        // adapter is 0-based and the timestamps are 1-based.
        nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));

        adapter.selectItem(Constants.currentAya - 1);
        recyclerView.scrollToPosition(Constants.currentAya);

        Constants.mediaPlayer.seekTo((int) nextTimestamp);
        // The interval for the new cursor c is timestamps[c + 1] - timestamps[c]; for c = 3 with
        // values 12000 and 19500 it is 7500 ms.
        nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya + 1));
        currentTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));
        Constants.ayaInterval = nextTimestamp - currentTimestamp;

        // While paused, only the cursor and seek move; the callback is deferred and skippedNext
        // marks that a full interval is owed on resume.
        if (!SharedPref.getInstance(getContext()).getBoolean("ispause", false)) {
            Constants.handler.postDelayed(Constants.runnable, Constants.ayaInterval);
        } else {
            Constants.skippedNext = true;
        }
    }


    public void togglePause() {
        // The direction is chosen by the player's own state; resuming also needs the ispause flag
        // and an attached view, so a stopped player that was never paused is left alone.
        if (Constants.mediaPlayer.isPlaying()) {
            Constants.mediaPlayer.pause();
            pauseBtn.setImageResource(R.drawable.ic_play);
            // The ispause preference and Constants.isAudioPaused are set together here and cleared
            // together on resume; other methods read one or the other.
            SharedPref.getInstance(getContext()).putBoolean("ispause", true);
            Constants.isAudioPaused = true;
            SharedPref.getInstance(getContext()).putBoolean("isPlaying", false);
            SharedPref.getInstance(getContext()).putBoolean("nowpause", false);
            // The callback is removed before remainingTime is measured, so no highlight fires
            // while paused.
            Constants.handler.removeCallbacks(Constants.runnable);
            // remainingTime is the rest of the current aya interval. Example: ayaInterval 8000,
            // position 12000, aya start 7000, so 8000 - 5000 = 3000 ms left. abs guards against a
            // negative result after a seek past the end of the aya.
            long seekMilliSeconds = Constants.mediaPlayer.getCurrentPosition() - Long.parseLong(timestamps.get(Constants.currentAya));

            remainingTime = Constants.ayaInterval - seekMilliSeconds;
            remainingTime = Math.abs(remainingTime);


            // Only an on-screen pause starts the service, using Constants.intent as it was last
            // assigned.
            if (!Constants.pausedFromNotification) {
                getContext().startService(Constants.intent);
            }

        } else if (SharedPref.getInstance(getContext()).getBoolean("ispause", false) && getView() != null) {
            pauseBtn.setImageResource(R.drawable.ic_pause);
            SharedPref.getInstance(getContext()).putBoolean("isPlaying", true);
            SharedPref.getInstance(getContext()).putBoolean("ispause", false);
            Constants.mediaPlayer.start();

            // After a skip (skippedNext or skippedPrevious) or a resume without a pause flag, the
            // full interval is posted; otherwise only the time left at pause.
            if (Constants.skippedNext || Constants.skippedPrevious || !Constants.isAudioPaused) {
                Constants.handler.postDelayed(Constants.runnable, Constants.ayaInterval);
                Constants.skippedNext = false;
                Constants.skippedPrevious = false;
            } else {
                Constants.handler.postDelayed(Constants.runnable, remainingTime);
            }

            // Cleared only after the delay is chosen, since that choice reads it.
            Constants.isAudioPaused = false;

            if (!Constants.pausedFromNotification) {
                // pausedFromNotification is cleared by the on-screen pause button, so a resume from
                // the fragment restarts the media service.
                Constants.intent = new Intent(getContext(), MediaPlayerService.class);
                Constants.intent.setAction("action_play");

                getContext().startService(Constants.intent);

            }
        }
    }

    public void startPlayback() {

        showPlayingState();

        Constants.intent = new Intent(getContext(), MediaPlayerService.class);
        Constants.intent.setAction("action_play");
        getContext().startService(Constants.intent);

        SharedPref.getInstance(getContext()).putBoolean("isPlaying", true);
        Constants.togglePlayback();
        // A new Handler bound to the calling thread's Looper replaces the shared one; resetPlayer,
        // the seek paths and row taps all remove and post through Constants.handler, so they act
        // on this one.
        Constants.handler = new Handler();
        // Row 0 is highlighted at once; the runnable moves the highlight on from row 1.
        adapter.selectItem(0);
        // Moves the highlight to the next aya once its timestamp is reached
        Constants.runnable = new Runnable() {
            @Override
            public void run() {
                if (Constants.runnable == null) {
                    return;
                }
                // The cursor advances before the test, which uses its old value; once that old
                // value reaches timestamps.size(), the chain ends without reposting.
                if (Constants.currentAya++ >= timestamps.size()) {
                    return;
                }
                // Past the last row when the new cursor minus 1 equals the row count: with 8 rows,
                // old cursor 8 becomes 9, and 9 - 1 == 8.
                if (arabicVerses.size() == Constants.currentAya - 1) {

                    // Auto-advance to the next surah stops after nextSurahCount reaches 19, which caps
                    // chained surahs.
                    if (Constants.autoNextSurah && Constants.nextSurahCount < 19) {

                        Constants.stopPlayback();
                        resetPlayer();

                        Constants.surahNumber++;
                        Constants.nextSurahCount = Constants.nextSurahCount + 1;

                        initData(); //change surah
                        startPlayback(); // start playback of next surah
                    } else {
                        Constants.stopPlayback();
                        resetPlayer();
                    }

                } else {
                    // Otherwise row currentAya - 1 is highlighted, and the next run is posted
                    // after timestamps[c + 1] - timestamps[c] for the new cursor c.
                    nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya + 1));
                    currentTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));
                    Constants.ayaInterval = nextTimestamp - currentTimestamp;
                    adapter.selectItem(Constants.currentAya - 1);

                    adapter.notifyDataSetChanged();

                    recyclerView.scrollToPosition(Constants.currentAya - 1);

                    // Cursor 1 here means it was 0 before; the wait is timestamps[2] itself,
                    // counted from zero rather than as a difference.
                    if (Constants.currentAya == 1) {
                        Constants.ayaInterval = Long.parseLong(timestamps.get(2));
                        Constants.handler.postDelayed(this, Long.parseLong(timestamps.get(2)));
                    } else {
                        Constants.handler.postDelayed(Constants.runnable, Constants.ayaInterval);
                    }
                }
            }
        };

        // From aya 1, the first callback waits timestamps[2] ms from the start of the recording;
        // with timestamps[2] = 6000, the second row lights at 6 s and the cursor becomes 2. Any
        // other cursor reuses the interval already in Constants.ayaInterval.
        if (Constants.currentAya == 1) {
            Constants.ayaInterval = Long.parseLong(timestamps.get(2));
            Constants.handler.postDelayed(Constants.runnable, Long.parseLong(timestamps.get(2)));
        } else {
            Constants.handler.postDelayed(Constants.runnable, Constants.ayaInterval);
        }
    }

    public void previousAya() {
        if (Constants.mediaPlayer != null && getView() != null) {
            int current = Constants.currentAya;
            // At the first aya (or below), the cursor does not move: it restarts aya 1 and reposts
            // the full interval, or while paused leaves that to the resume, as below.
            if (current == 1 || current <= 0) {
                // For cursor 1 this restarts at timestamps[1] with interval timestamps[2] -
                // timestamps[1]; cursor 0 uses timestamps[0] and timestamps[1].
                nextTimestamp = Long.parseLong(timestamps.get(current + 1));

                currentTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));

                Constants.mediaPlayer.seekTo((int) currentTimestamp);
                adapter.selectItem(0);
                recyclerView.scrollToPosition(Constants.currentAya);


                Constants.handler.removeCallbacks(Constants.runnable);

                Constants.ayaInterval = nextTimestamp - currentTimestamp;
                if (SharedPref.getInstance(getContext()).getBoolean("ispause", false)) {
                    Constants.skippedPrevious = true;
                    return;
                }
            } else {


                Constants.skippedPrevious = true;
                Constants.skippedNext = false;

                // Cursor 5 becomes 4: seek to timestamps[4], highlight row 3, interval
                // timestamps[5] - timestamps[4].
                Constants.currentAya--;

                nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));

                Constants.mediaPlayer.seekTo((int) nextTimestamp);
                adapter.selectItem(Constants.currentAya - 1);
                recyclerView.scrollToPosition(Constants.currentAya);

                nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya + 1));

                currentTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));


                Constants.ayaInterval = nextTimestamp - currentTimestamp;

                // Paused: return before the callback is removed, and skippedPrevious makes the
                // resume post a full interval.
                if (SharedPref.getInstance(getContext()).getBoolean("ispause", false)) {
                    Constants.skippedPrevious = true;
                    return;
                }
                Constants.handler.removeCallbacks(Constants.runnable);
            }
            // Both branches share this post when not paused, using the interval just computed.
            Constants.handler.postDelayed(Constants.runnable, Constants.ayaInterval);
        }
    }


    public void setupAdapter() {
        this.adapter = new DetailsAdapter(this.arabicVerses, this.englishVerses, this.urduVerses, this.transliterationVerses, getContext(), this.timestamps, new onItemListener() {


            @Override
            public void onItemClick(int position) {
                // Row taps are ignored while paused, and also before startPlayback creates
                // Constants.handler or after resetPlayer clears it.
                if (SharedPref.getInstance(getContext()).getBoolean("ispause", false)) {
                    return;
                }
                if (Constants.handler != null) {
                    // Row p maps to cursor p + 1: tapping row 0 seeks to timestamps[1] and waits
                    // timestamps[2] - timestamps[1].
                    Constants.currentAya = position + 1;
                    nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));
                    Constants.mediaPlayer.seekTo((int) nextTimestamp);
                    adapter.selectItem(Constants.currentAya - 1);
                    recyclerView.scrollToPosition(Constants.currentAya);

                    Constants.handler.removeCallbacks(Constants.runnable);

                    nextTimestamp = Long.parseLong(timestamps.get(Constants.currentAya + 1));
                    currentTimestamp = Long.parseLong(timestamps.get(Constants.currentAya));
                    Constants.ayaInterval = nextTimestamp - currentTimestamp;
                    Constants.handler.postDelayed(Constants.runnable, Constants.ayaInterval);
                }
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        // With isQuranView set, the playing controls are restored each time the adapter is
        // rebuilt.
        if (SharedPref.getInstance(getContext()).getBoolean("isQuranView", false)) {
            showPlayingState();
        }
    }

    public void showPlayingState() {
        pauseBtn.setEnabled(true);
        goToBtn.setEnabled(true);
        goToBtn.setBackgroundResource(R.drawable.btn_normal);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE: play is hidden while stop, next and
        // previous are shown.
        playBtn.setVisibility(8);
        goToBtn.setTextColor(-1);
        stopBtn.setVisibility(0);
        nextBtn.setVisibility(0);
        backBtn.setVisibility(0);
        // With isQuranView set, the pause button shows the play icon and the row for the current
        // cursor is selected again.
        if (SharedPref.getInstance(getContext()).getBoolean("isQuranView", false)) {
            pauseBtn.setImageResource(R.drawable.ic_play);
            adapter.selectItem(Constants.currentAya - 1);
        } else {
            pauseBtn.setImageResource(R.drawable.ic_pause);
        }

    }

    public void showStoppedState() {
        pauseBtn.setEnabled(false);
        goToBtn.setEnabled(false);
        pauseBtn.setImageResource(R.drawable.ic_pause_d);
        // The inverse of showPlayingState: only play stays visible, and pause and Go To are
        // disabled.
        playBtn.setVisibility(0);
        goToBtn.setTextColor(-3355444);
        goToBtn.setBackgroundResource(R.drawable.btn_disabled);
        stopBtn.setVisibility(8);
        nextBtn.setVisibility(8);
        backBtn.setVisibility(8);
        // Also clears isPlaying and nowpause, but leaves ispause to resetPlayer.
        SharedPref.getInstance(this.getContext()).putBoolean("isPlaying", false);
        SharedPref.getInstance(this.getContext()).putBoolean("nowpause", false);
    }

    public void resetPlayer() {
        SharedPref.getInstance(this.getContext()).putBoolean("isPlaying", false);
        SharedPref.getInstance(this.getContext()).putBoolean("ispause", false);
        SharedPref.getInstance(this.getContext()).putBoolean("nowpause", false);
        SharedPref.getInstance(this.getContext()).putBoolean("isQuranView", false);
        // The notification and service are touched only once some intent has been built, such as
        // by startPlayback.
        if (Constants.intent != null) {
            ((NotificationManager) Objects.requireNonNull(getContext()).getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1211);
            getContext().stopService(Constants.intent);
        }
        recyclerView.scrollToPosition(0);
        adapter.clearSelection();
        showStoppedState();
        // A fresh player replaces the old one, which createMediaPlayer releases first.
        createMediaPlayer();
        // Constants.handler must be non-null here, since it is dereferenced, and startPlayback
        // creates it. Nulling handler and runnable afterwards makes row taps do nothing and ends
        // any runnable still running.
        Constants.handler.removeCallbacks(Constants.runnable);
        Constants.handler = null;
        Constants.runnable = null;
        // The cursor returns to 1, so the next startPlayback uses the timestamps[2] first wait.
        Constants.currentAya = 1;
        Constants.isAudioPaused = false;
    }

    public void initData() {
        loadSurahData(Constants.surahNumber);
        loadTimestamps(Constants.surahNumber);
        setupAdapter();
        // After reloading, the saved flags decide the player. isPlaying with a playing player, or
        // ispause without nowpause, leads to stopPlayback and resetPlayer. isPlaying with an idle
        // player, or ispause with nowpause, keeps the player as it is. Neither flag set creates a
        // fresh player.
        if (SharedPref.getInstance(getContext()).getBoolean("isPlaying", false)) {
            if (!Constants.mediaPlayer.isPlaying()) {
                return;
            }
        } else if (!SharedPref.getInstance(getContext()).getBoolean("ispause", false)) {
            createMediaPlayer();
            return;
        } else if (SharedPref.getInstance(getContext()).getBoolean("nowpause", false)) {
            return;
        }
        Constants.stopPlayback();
        resetPlayer();
    }
}
