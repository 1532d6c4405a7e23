package app.watch.ui;

import android.location.Location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.kml.KmlData;
import app.kml.MapPoint;
import app.watch.health.FestivalHealthState;
import app.watch.health.HydrationStatus;

import com.example.mapfest2.watch.presentation.MainActivity;

import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content lambda for the main watch screen. Each run reads the activity's current values, builds
 * the screen's callbacks once per activity instance, and passes everything to
 * WatchScreens.MainScreen. The constructor values are final, so changing any of them needs a new
 * instance of this class.
 */
public final class MainScreenContent2 implements Function2 {
    public final MainActivity activity;
    public final float scale;
    public final FestivalHealthState festivalHealthState;
    public final List consoleEntries;
    public final Pair firstPair;
    public final Pair secondPair;
    public final HydrationStatus hydrationStatus;

    public MainScreenContent2(MainActivity activity, float scale, FestivalHealthState festivalHealthState, List consoleEntries, Pair firstPair, Pair secondPair, HydrationStatus hydrationStatus) {
        this.activity = activity;
        this.scale = scale;
        this.festivalHealthState = festivalHealthState;
        this.consoleEntries = consoleEntries;
        this.firstPair = firstPair;
        this.secondPair = secondPair;
        this.hydrationStatus = hydrationStatus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be the Composer and obj2 the change flags; both casts throw if the caller
        // passes anything else.
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        // The body is skipped only when the low two flag bits equal 2 and the composer reports it
        // may skip. Any other flag value, or a composer that cannot skip, runs the body.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            // The start and end of the trace event are both gated on isTraceInProgress, so keep
            // them paired; an end without a start would unbalance the trace.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1770313636, flags, -1, "com.example.mapfest2.watch.presentation.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:566)");
            }
            // Every value below is read fresh on each run, so the screen gets the activity's
            // current state rather than a snapshot from construction. The Boolean and Number casts
            // unbox, so a null in any of those holders throws here.
            MainActivity activity = this.activity;
            boolean initialized = activity.isNavigating();
            boolean scanWifiPassword = (Boolean) activity.pendingRefresh.getValue();
            String headerTitle = (String) activity.distanceText.getValue();
            String headerSubtitle = (String) activity.destinationName.getValue();
            String statusMessage = (String) activity.searchQuery.getValue();
            List peerNames = (List) activity.friendStates.getValue();
            float beaconRadarAngle = ((Number) activity.compassHeading.getValue()).floatValue();
            // Kept as a boxed Float, unlike the angle, so a null distance reaches the screen
            // without being unboxed.
            Float beaconRadarDistance = (Float) activity.rallyBearing.getValue();
            boolean watchFaceAmbient = (Boolean) activity.isRallypoint.getValue();
            String toastMessage = (String) activity.selectedStage.getValue();
            List peers = activity.tocPoints();
            List notifications = (List) activity.timelineStages.getValue();
            String sosState = activity.getFestivalTitle();
            CompassStyle hapticStyle = (CompassStyle) activity.compassStyle.getValue();
            String currentLanguage = (String) activity.selectedStageName.getValue();
            WatchCustomCompassLayers mapsExplore = (WatchCustomCompassLayers) activity.festivalData.getValue();
            WatchCustomCompassMeta appState = (WatchCustomCompassMeta) activity.selectedCustomCompass.getValue();
            KmlData kmlData = activity.getCurrentFestival();
            Location location = activity.getBestLocation();
            MapPoint navTarget = (MapPoint) activity.navTarget.getValue();
            MapPoint rallyPoint = (MapPoint) activity.festivalLocation.getValue();
            String forceArtistAlertSender = (String) activity.alertSender.getValue();
            String forceArtistAlertName = (String) activity.alertMessage.getValue();
            WatchArtistAlert forceArtistAlert = (WatchArtistAlert) activity.pendingStageAlert.getValue();
            List commitments = (List) activity.festivalList.getValue();
            boolean stageWeatherNow = (Boolean) activity.hydrationWarnings.getValue();
            boolean offlineMode = activity.isBatterySaver();
            boolean festivalSelectionMode = (Boolean) activity.isLoading.getValue();
            boolean firstLaunch = (Boolean) activity.burnInProtection.getValue();
            boolean autoTourMode = (Boolean) activity.isFirstRun.getValue();
            boolean nightMode = (Boolean) activity.festivalAmbientMode.getValue();
            boolean vibrationEnabled = activity.isForceAwake();
            boolean locationSharingEnabled = activity.isBleMeshEnabled();
            Set favoriteArtists = (Set) activity.favoriteArtists.getValue();
            boolean remindersEnabled = (Boolean) activity.remindersEnabled.getValue();
            // Read through Number, so any numeric type stored there works; a fractional value is
            // truncated, for example 4.9 becomes 4.
            int reminderLeadMinutes = ((Number) activity.reminderLeadMinutes.getValue()).intValue();
            String statusTitle = activity.getSquadGroupId();
            String statusSubtitle = activity.getUserName();
            MapPoint savedPoint = (MapPoint) activity.rallyPoint.getValue();
            boolean updateAvailable = activity.isSquadMode();

            // Each callback is remembered and only recreated when the activity instance changes.
            composer.startReplaceGroup(843809885);
            // changedInstance compares the activity by identity with the one seen last time.
            // getEmpty marks a slot that was never filled, which is the case on first composition,
            // so a callback is always built then.
            boolean changed = composer.changedInstance(activity);
            // rememberedValue returns stored slots in call order, so every block here must run
            // unconditionally and in this same order. Inserting, removing or reordering one shifts
            // later blocks onto stored values meant for other blocks.
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                // Each callback holds the activity, which is why a new activity instance must
                // replace it instead of reusing one bound to the old activity.
                remembered = new ActivityActionHandler(activity, 6);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler = (Function1) remembered;

            // Each following block passes its own key and the activity to ComposeGroups and reuses
            // the stored callback unless that check reports a change. Keys must stay distinct and
            // unchanged between runs.
            changed = ComposeGroups.restartGroupChangedInstance(composer, 843847437, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 3);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843849679, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 8);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock2 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843854970, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 11);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler2 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843861347, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 9);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock3 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843863197, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 12);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler3 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843867814, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 13);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler4 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843897557, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 14);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler5 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843903987, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 10);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock4 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843907172, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 11);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock5 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844004077, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 15);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler6 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844008647, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 16);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler7 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844020217, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 17);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler8 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844029817, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 12);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock6 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844038392, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 18);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler9 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844040849, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 13);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock7 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844043053, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 14);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock8 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844045373, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 19);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler10 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844048074, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 1);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock9 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844050219, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 2);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock10 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844052537, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 4);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler11 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844059132, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 4);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonColumn = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843800178, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 5);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock11 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843802679, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 6);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock12 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843805486, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 7);
                composer.updateRememberedValue(remembered);
            }
            Function0 buttonBlock13 = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843909115, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                // The only two-argument callback in the set; it is stored and rebuilt under the
                // same rule as the others.
                remembered = new KmzTitleHandler(activity);
                composer.updateRememberedValue(remembered);
            }
            Function2 kmzTitleHandler = (Function2) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843916689, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 5);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler12 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843927978, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 7);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler13 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843940504, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 8);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler14 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843967169, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 9);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler15 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843978440, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 10);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler16 = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843989711, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 20);
                composer.updateRememberedValue(remembered);
            }
            Function1 activityActionHandler17 = (Function1) remembered;
            // Closes the replace group opened before the first block; it must run before
            // MainScreen emits its own groups.
            composer.endReplaceGroup();

            // The console entries, both pairs, the health state and the hydration status come from
            // this object's fields. They change only when a new instance is built, unlike the
            // activity values read above.
            List entries = this.consoleEntries;
            // Arguments are positional, and many share a type (Function0, Function1, boolean).
            // Swapping two still compiles but wires a value or callback to the wrong parameter.
            // The trailing integers are the changed masks, then the default masks (modifier defaulted).
            WatchScreens.MainScreen(
                    initialized, scanWifiPassword, scale, headerTitle, headerSubtitle, statusMessage, peerNames,
                    beaconRadarAngle, beaconRadarDistance, watchFaceAmbient, toastMessage, peers,
                    notifications, sosState, hapticStyle, currentLanguage, mapsExplore, appState, kmlData, location,
                    navTarget, rallyPoint, forceArtistAlertSender, forceArtistAlertName, forceArtistAlert,
                    activityActionHandler, buttonBlock, buttonBlock2, activityActionHandler2, buttonBlock3,
                    activityActionHandler3, activityActionHandler4, activityActionHandler5, buttonBlock4, buttonBlock5,
                    favoriteArtists, activityActionHandler6, remindersEnabled, activityActionHandler7,
                    reminderLeadMinutes, activityActionHandler8, buttonBlock6, statusTitle, statusSubtitle, savedPoint,
                    activityActionHandler9, buttonBlock7, buttonBlock8, activityActionHandler10,
                    buttonBlock9, buttonBlock10, activityActionHandler17, updateAvailable, buttonColumn,
                    festivalHealthState, entries, firstPair, secondPair, this.hydrationStatus,
                    buttonBlock11, buttonBlock12, buttonBlock13, kmzTitleHandler, commitments, stageWeatherNow,
                    activityActionHandler12, offlineMode, activityActionHandler13, festivalSelectionMode, firstLaunch,
                    autoTourMode, nightMode, activityActionHandler14, vibrationEnabled, activityActionHandler15,
                    locationSharingEnabled, activityActionHandler16, activityActionHandler11, null, composer, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 65536);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the previous output of this group and reads no activity value.
            composer.skipToGroupEnd();
        }
        // Returns Unit on both paths, as a Kotlin function type returning Unit requires.
        return Unit.INSTANCE;
    }
}
