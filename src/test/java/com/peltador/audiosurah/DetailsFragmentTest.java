/*
 * Drives the verse screen through MainActivity: open builds the activity and finds the fragment,
 * and play also presses play. The first two tests check what each row shows. The others check that
 * the highlight follows the recording. positionAtNextRow reports where the recording stood when
 * the highlight moved, and the result is compared with the timing table within TOLERANCE. Pausing,
 * skipping, tapping rows, jumping to an aya and stopping must each keep the highlight in step, or
 * leave it still while paused.
 */
package com.peltador.audiosurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltador.sharedPreference.SharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The verse list and its player, through MainActivity as the app shows it. The default
 * recording's table: the opening line from 0, aya n from 4000 + (n - 1) * 3000, the end at 253000.
 */
public class DetailsFragmentTest extends AppTestSupport {

    /** How far the highlight may lag the recording. */
    private static final int TOLERANCE = 100;

    /**
     * Both fields are set by open, which every test calls first, directly or through play.
     */
    private MainActivity main;
    private DetailsFragment details;

    private void open() {
        main = openMain().get();
        details = details(main);
    }

    private void play() {
        open();
        click(main, R.id.btnPlay);
    }

    /**
     * Scrolling makes the list bind the row, and the short advance lets the layout run. Without
     * it, no view holder exists for a row off screen.
     */
    private View row(int position) {
        RecyclerView verses = verses(main);
        verses.scrollToPosition(position);
        advance(20);
        return verses.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the resource they were made from, since the drawables themselves are
     * separate objects.
     */
    private static int shownIcon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheOpeningLineAndNumberedAyasWithTheirTranslations() {
        open();
        // 84 rows are the opening line plus 83 ayas, so row n holds aya n.
        assertEquals(84, verses(main).getAdapter().getItemCount());

        View opening = row(0);
        // The opening line carries no number.
        assertEquals(View.GONE, opening.findViewById(R.id.numberText).getVisibility());
        assertEquals("Bismi Allahi arrahmani arraheem", text(opening, R.id.transliterationText));

        View first = row(1);
        assertEquals("1", text(first, R.id.numberText));
        assertEquals("يسٓ", text(first, R.id.arabicText));
        assertEquals("Yaseen", text(first, R.id.transliterationText));
        assertEquals("Ya, Seen", text(first, R.id.englishText));
        assertEquals("یٰس", text(first, R.id.urduText));
        assertEquals("83", text(row(83), R.id.numberText));
    }

    @Test
    public void settingsHideTransliterationAndTranslations() {
        SharedPref prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // The keys are spelled as the settings store them. They are written before open, so the
        // first bind already reads them.
        prefs.putBoolean("transletration", false);
        prefs.putBoolean("engtranslation", false);
        open();
        View first = row(1);
        assertEquals(View.GONE, first.findViewById(R.id.transliterationText).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.englishText).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.urduText).getVisibility());

        // Changing a setting after the list exists takes effect only once the rows are bound
        // again.
        prefs.putBoolean("translations", false);
        verses(main).getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, row(1).findViewById(R.id.urduText).getVisibility());
    }

    @Test
    public void playHighlightsEachAyaAtItsTimestampAndStopsAfterTheLast() {
        play();
        assertTrue(Constants.mediaPlayer.isPlaying());
        // Starting playback also starts the media service with the play action.
        assertEquals("action_play", shadowOf(main).getNextStartedService().getAction());
        assertEquals(View.GONE, details.playBtn.getVisibility());
        assertEquals(0, highlightedRow());
        // Aya 1 starts at 4000 and aya 2 at 7000, so the highlight moves from row 0 to row 1 to
        // row 2.
        assertEquals(4000, positionAtNextRow(), TOLERANCE);
        assertEquals(1, highlightedRow());
        assertEquals(7000, positionAtNextRow(), TOLERANCE);
        assertEquals(2, highlightedRow());

        // The chained timer may fall a few ms behind at each aya.
        advance(251000 - Constants.mediaPlayer.getCurrentPosition());
        // Aya 83 runs from 4000 + 82 × 3000 = 250000 to the end at 253000, so about 251000 falls
        // inside it.
        assertEquals(83, highlightedRow());
        // Another 3000 passes 253000. The highlight is cleared, the cursor returns to aya 1 and
        // the play button comes back.
        advance(3000);
        assertEquals(-1, highlightedRow());
        assertEquals(1, Constants.currentAya);
        assertEquals(View.VISIBLE, details.playBtn.getVisibility());
        assertFalse(details.pauseBtn.isEnabled());
        assertFalse(Constants.mediaPlayer.isPlaying());
    }

    @Test
    public void pauseHoldsTheHighlightAndResumeWaitsOnlyTheTimeLeft() {
        play();
        // The highlight is on row 1 at about 4000 and another second brings it to 5000, so 2000
        // remain before aya 2.
        positionAtNextRow();
        advance(1000);
        click(main, R.id.btnPause);
        assertFalse(Constants.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shownIcon(details.pauseBtn));
        // Ten seconds would pass three rows if the timer were running, yet row 1 stays.
        advance(10000);
        assertEquals(1, highlightedRow());

        click(main, R.id.btnPause);
        assertTrue(Constants.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shownIcon(details.pauseBtn));
        // Resuming waits only the 2000 left, so the highlight moves when the recording reaches
        // 7000.
        assertEquals(7000, positionAtNextRow(), TOLERANCE);
    }

    @Test
    public void resumeAfterASkipWaitsOnlyTheTimeLeft() {
        play();
        positionAtNextRow();
        // Next seeks to aya 2 at 7000, and a second later it stands at 8000. Pausing and resuming
        // then leaves 2000 until aya 3 at 10000.
        click(main, R.id.btnNext);
        assertEquals(2, highlightedRow());
        advance(1000);
        click(main, R.id.btnPause);
        click(main, R.id.btnPause);
        assertEquals(10000, positionAtNextRow(), TOLERANCE);
    }

    @Test
    public void previousWhilePausedOnTheFirstAyaWaitsForTheResume() {
        play();
        // Pausing at about 1000 and pressing previous keeps row 0 and does not restart the timer
        // while paused.
        advance(1000);
        click(main, R.id.btnPause);
        click(main, R.id.btnPrevious);
        advance(10000);
        assertEquals(0, highlightedRow());

        click(main, R.id.btnPause);
        // After the resume, the rows follow the table from the start: aya 1 at 4000, aya 2 at
        // 7000.
        assertEquals(4000, positionAtNextRow(), TOLERANCE);
        assertEquals(7000, positionAtNextRow(), TOLERANCE);
        assertEquals(2, highlightedRow());
    }

    @Test
    public void goToAfterAPauseAndAStopKeepsTheHighlightMoving() {
        // Pause, then stop (btnj2s), then play again, then jump to aya 10. That aya starts at 4000
        // + 9 × 3000 = 31000, and row 11 follows at 34000.
        play();
        click(main, R.id.btnPause);
        click(main, R.id.btnj2s);
        click(main, R.id.btnPlay);
        click(main, R.id.btnGoTo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ayaNumber)).setText("10");
        dialog.findViewById(R.id.btnGo).performClick();
        idle();
        assertEquals(10, highlightedRow());
        assertEquals(34000, positionAtNextRow(), TOLERANCE);
        assertEquals(11, highlightedRow());
    }

    @Test
    public void stopClearsTheHighlightAndPutsTheCursorBack() {
        play();
        Intent service = shadowOf(main).getNextStartedService();
        // After 8000 the highlight is on row 2. Stop must end the same service that play started.
        advance(8000);
        click(main, R.id.btnj2s);
        assertEquals(service, shadowOf(main).getNextStoppedService());
        assertEquals(-1, highlightedRow());
        assertEquals(1, Constants.currentAya);
        assertEquals(View.VISIBLE, details.playBtn.getVisibility());
        assertEquals(View.GONE, details.stopBtn.getVisibility());
        assertFalse(Constants.mediaPlayer.isPlaying());
    }

    @Test
    public void nextAndPreviousSeekToTheirAya() {
        play();
        // Seeks happen at once, so the position check allows 50 ms rather than TOLERANCE. Two
        // presses of next reach aya 2 at 7000.
        click(main, R.id.btnNext);
        click(main, R.id.btnNext);
        assertEquals(2, highlightedRow());
        assertEquals(7000, Constants.mediaPlayer.getCurrentPosition(), 50);

        click(main, R.id.btnPrevious);
        assertEquals(1, highlightedRow());
        assertEquals(4000, Constants.mediaPlayer.getCurrentPosition(), 50);
        assertEquals(7000, positionAtNextRow(), TOLERANCE);

        // The highlight has moved on to row 2, so two presses of previous return to row 0 at
        // position 0.
        click(main, R.id.btnPrevious);
        click(main, R.id.btnPrevious);
        assertEquals(0, highlightedRow());
        assertEquals(0, Constants.mediaPlayer.getCurrentPosition(), 50);
        assertEquals(4000, positionAtNextRow(), TOLERANCE);
    }

    @Test
    public void tappingARowSeeksThereOnlyWhilePlaying() {
        play();
        // Aya 5 starts at 4000 + 4 × 3000 = 16000, and aya 6 at 19000.
        row(5).performClick();
        idle();
        assertEquals(5, highlightedRow());
        assertEquals(16000, Constants.mediaPlayer.getCurrentPosition(), 50);
        assertEquals(19000, positionAtNextRow(), TOLERANCE);

        // While paused, a tap on row 10 is ignored and the highlight stays on row 6, where the
        // last step left it.
        click(main, R.id.btnPause);
        row(10).performClick();
        assertEquals(6, highlightedRow());
    }

    @Test
    public void goToSeeksToTheEnteredAya() {
        play();
        click(main, R.id.btnGoTo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The range in the message matches the 83 ayas.
        assertEquals("Enter Aya Number(1 - 83)", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        EditText number = dialog.findViewById(R.id.ayaNumber);

        // An empty field and a number above 83 each show a toast and keep the dialog open.
        dialog.findViewById(R.id.btnGo).performClick();
        assertEquals("Pleae Enter Aya Number", ShadowToast.getTextOfLatestToast());
        number.setText("84");
        dialog.findViewById(R.id.btnGo).performClick();
        assertEquals("Please enter aya 1-83", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Aya 83 starts at 250000, so 3000 plus TOLERANCE carries playback past its end at 253000
        // and clears the highlight.
        number.setText("83");
        dialog.findViewById(R.id.btnGo).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(83, highlightedRow());
        assertEquals(250000, Constants.mediaPlayer.getCurrentPosition(), 50);
        advance(3000 + TOLERANCE);
        assertEquals(-1, highlightedRow());

        // Playback has ended, so play is pressed again before the dialog is opened; cancel closes
        // it without seeking.
        click(main, R.id.btnPlay);
        click(main, R.id.btnGoTo);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancelGoTo).performClick();
        assertFalse(dialog.isShowing());
    }
}
