/*
 * Holds a fixed lineup covering several festivals in memory. It also answers the lookups a
 * schedule or map screen needs: which day it is now, which stages and sets to show for a day, and
 * a sort key for set times. schedules maps a day name to ordered pairs of a stage name and its
 * ArtistSlot list, and stages maps those same stage names to latitude/longitude pairs, so a stage
 * taken from a day's list can be placed on the map by its key. Control runs from currentDay into
 * setsForDay, which reads schedules and narrows the stage list with matchesFilter. parseMinutes
 * turns "HH:mm" strings into minutes whose 08:00 rollover matches the day boundary currentDay
 * uses. All data is read-only and built once when the object is first accessed, so the calls share
 * no mutable state and need no particular order.
 */
package app.kml

/**
 * Festival schedule data.
 *
 * This file provides:
 * 1. [schedules] — artist set times per day and stage
 * 2. [stages] — stage marker coordinates for map labels
 * 3. Time/day utilities for filtering and sorting
 */
object LineupSchedule {

    /**
     * The five day names run in calendar order from Wednesday to Sunday, and each is spelled
     * exactly like a key of schedules and like a value currentDay can return. The schedules lookup
     * in setsForDay is exact and case-sensitive, so re-spelling or re-casing an entry here without
     * changing the other two makes that day miss and silently fall back to Friday's data. There is
     * no Monday or Tuesday entry, which lines up with currentDay sending those weekdays to
     * "Friday".
     */
    val days = listOf("Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

    /**
     * Always returns one of the five names in days, never null and never a day without a schedules
     * entry, so the result can be passed straight to setsForDay. Each call gets its own Calendar
     * from getInstance, so shifting it back eight hours touches no shared state. Worked examples:
     * Monday 07:30 shifts to Sunday 23:30 and returns "Sunday"; Monday 08:30 shifts to Monday
     * 00:30 and returns "Friday" through the fallback; Wednesday 07:00 shifts to Tuesday 23:00 and
     * also returns "Friday". Only from Wednesday 08:00 onward does the result become "Wednesday".
     */
    fun currentDay(): String {
        // Calendar.getInstance() uses the device's default time zone, so the day follows the
        // phone's clock, not the festival's local time. The day changes at the 08:00 cutoff that
        // parseMinutes uses, not at midnight: at 01:00 on a Saturday this returns "Friday", whose
        // sets playing at that hour are filed with times like "01:00".
        val dayOfWeek = java.util.Calendar.getInstance().apply { add(java.util.Calendar.HOUR_OF_DAY, -8) }.get(java.util.Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK is compared with Calendar's named constants rather than raw numbers, and
        // each branch returns a literal that is identical to a schedules key. The eight-hour shift
        // was applied before get(), so the weekday tested here is the shifted one and each branch
        // covers 08:00 of that day up to 07:59 of the next.
        return when (dayOfWeek) {
            // Wednesday has a single stage in schedules, "Halo Stage". A caller landing here gets
            // a one-entry list from setsForDay when there is no query, and the same entry only
            // with a query whose group includes "halo". Any other query gives an empty list.
            java.util.Calendar.WEDNESDAY -> "Wednesday"
            // Thursday's data includes sets written with early-morning times, such as Chakra
            // Stage's "02:30" to "06:30". Through Friday 07:59 the shifted clock still reads
            // Thursday, so those sets stay on the day this branch returns while they play.
            java.util.Calendar.THURSDAY -> "Thursday"
            // Covers Friday 08:00 through Saturday 07:59. "Friday" is also what the else branch
            // below returns and what setsForDay falls back to, so a "Friday" result alone does not
            // tell a caller whether the real weekday is Friday.
            java.util.Calendar.FRIDAY -> "Friday"
            // Covers Saturday 08:00 through Sunday 07:59. This keeps Saturday's latest entries,
            // such as the "04:00" to "06:00" slot at Home Bass Orlando or Chakra Stage ending
            // "06:30", on the day shown while they run.
            java.util.Calendar.SATURDAY -> "Saturday"
            // Covers Sunday 08:00 until Monday 07:59. That includes Sunday-filed sets after
            // midnight, such as the "02:45" to "04:00" slot at the Pechanga Arena afters. From
            // Monday 08:00 the else branch takes over and the result becomes "Friday".
            java.util.Calendar.SUNDAY -> "Sunday"
            else -> "Friday" // Monday and Tuesday fall back to Friday
        }
    }

    // ==================== STAGE MARKER COORDINATES ====================
    // Stage name → (latitude, longitude)

    val stages: Map<String, Pair<Double, Double>> = mapOf(
        // === Lost Lands ===
        "Prehistoric Stage" to Pair(39.932454, -82.406981),
        "Wompy Woods" to Pair(39.936653, -82.411629),
        "The Crater" to Pair(39.935102, -82.408711),
        "Subsidia" to Pair(39.933391, -82.409384),
        "Forest Stage" to Pair(39.931812, -82.413155),
        "Raptor Alley" to Pair(39.934241, -82.412433),
        "Asteroid" to Pair(39.936012, -82.407221),
        // NiteHarts
        "Main Stage" to Pair(32.782193, -117.121105),
        "NiteHarts Main Stage" to Pair(32.782193, -117.121105),
        "NiteHarts Stage" to Pair(32.782193, -117.121105),
        "Val Sound Truck" to Pair(32.785725, -117.124342),
        "VALORANT @ NITEHARTS '26" to Pair(32.785725, -117.124342),
        "VALORANT Stage" to Pair(32.785725, -117.124342),
        "VALORANT" to Pair(32.785725, -117.124342),
        "Will Call" to Pair(32.783192, -117.122052),
        "Will Call & Ticket Box Office" to Pair(32.783192, -117.122052),
        "Box Office" to Pair(32.783192, -117.122052),
        "Nova SD (Gaslamp)" to Pair(32.71077, -117.15951),
        "Nova SD" to Pair(32.71077, -117.15951),
        "BURNOUT Warehouse Afters" to Pair(32.83348, -117.16338),
        "BURNOUT" to Pair(32.83348, -117.16338),
        "Spin Nightclub (Mel\u00E9)" to Pair(32.74735, -117.18978),
        "Spin Nightclub" to Pair(32.74735, -117.18978),
        "Quartyard (Indo Warehouse & Riordan)" to Pair(32.71146, -117.15065),
        "Quartyard" to Pair(32.71146, -117.15065),
        "NiteHarts Afters @ Pechanga Arena" to Pair(32.75528, -117.21222),
        "Pechanga Arena (Afters)" to Pair(32.75528, -117.21222),
        "Pechanga Arena (LATENITE)" to Pair(32.75528, -117.21222),
        "Pechanga Arena" to Pair(32.75528, -117.21222),
        // Wakaan
        "Aura Stage" to Pair(35.712811, -93.789021),
        "Halo Stage" to Pair(35.709732, -93.788897),
        "Chakra Stage" to Pair(35.708292, -93.792348),
        "Prism Stage" to Pair(35.712346, -93.794073),
        // EDC Las Vegas (circuitGROUNDS, kineticFIELD, cosmicMEADOW, etc.)
        "kineticFIELD" to Pair(36.2723, -115.0105),
        "circuitGROUNDS" to Pair(36.2755, -115.0135),
        "cosmicMEADOW" to Pair(36.2690, -115.0125),
        "bassPOD" to Pair(36.2730, -115.0080),
        "wasteLAND" to Pair(36.2715, -115.0075),
        "neonGARDEN" to Pair(36.2745, -115.0090),
        "quantumVALLEY" to Pair(36.2760, -115.0110),
        "stereoBLOOM" to Pair(36.2710, -115.0115),
        "bionicJUNGLE" to Pair(36.2735, -115.0120),
        // EDC Orlando
        "kineticFIELD (EDCO)" to Pair(28.5369, -81.4024),
        "circuitGROUNDS (EDCO)" to Pair(28.5385, -81.4045),
        "neonGARDEN (EDCO)" to Pair(28.5355, -81.4030),
        "stereoBLOOM (EDCO)" to Pair(28.5375, -81.4010),
        "Casa Bacardi (EDCO)" to Pair(28.5357950, -81.4022579),
        "Casa Bacardi" to Pair(28.5357950, -81.4022579),
        "Rynobus Art Car (EDCO)" to Pair(28.5378, -81.4036),
        "Boombox Art Car (EDCO)" to Pair(28.5363, -81.4018),
        "Corona Electric Beach (EDCO)" to Pair(28.5368, -81.4032),
        "The Vanguard (EDCO Afters)" to Pair(28.5498, -81.3802),
        "Home Bass Orlando (EDCO Afters)" to Pair(28.4589, -81.4712),
        "Celine Orlando (EDCO Afters)" to Pair(28.5419, -81.3792),
        "Elixir Orlando (EDCO Afters)" to Pair(28.5425, -81.3811),
        "Hotel EDC @ Margaritaville (EDCO Afters)" to Pair(28.3422, -81.6085),
        // HARD
        "HARD Stage" to Pair(34.0125, -118.2865),
        "HARDER Stage" to Pair(34.0140, -118.2880),
        "Purple Stage" to Pair(34.0110, -118.2850),
        "Pink Tent" to Pair(34.0130, -118.2840),
        "Green Stage" to Pair(34.0150, -118.2870),
        // Nocturnal
        "Mystic Wild" to Pair(34.2028, -117.4043),
        "Wolves' Den" to Pair(34.2028, -117.4043),
        "Dawn Mountain" to Pair(34.2029, -117.4014),
        "Labyrinth" to Pair(34.2029, -117.4014),
        "Aurora Plains" to Pair(34.2024, -117.4028),
        "Sunken Garden" to Pair(34.2024, -117.4028),
        "Rave Cave" to Pair(34.2033, -117.4035),
        "Beatbox Boombox" to Pair(34.2034, -117.4019),
        // Coachella
        "Coachella Stage" to Pair(33.684770, -116.238906),
        "Outdoor Theatre" to Pair(33.684429, -116.235800),
        "Sahara Tent" to Pair(33.676494, -116.240962),
        "Mojave" to Pair(33.679494, -116.236937),
        "Gobi" to Pair(33.680594, -116.236937),
        "Sonora" to Pair(33.681733, -116.236937),
        "Yuma" to Pair(33.682227, -116.241400),
        "Quasar" to Pair(33.678165, -116.238425),
        "Do LaB" to Pair(33.678772, -116.240612),
        "Heineken House" to Pair(33.681240, -116.235406),
        // Ultra
        "Ultra Main Stage" to Pair(25.7738, -80.1861),
        "RESISTANCE Megastructure" to Pair(25.7771, -80.1870),
        "Live Stage" to Pair(25.7759, -80.1862),
        "Worldwide Stage" to Pair(25.7760, -80.1866),
        "RESISTANCE The Cove" to Pair(25.7759, -80.1855),
        "UMF Radio Stage" to Pair(25.7727, -80.1860),
        "Oasis Stage" to Pair(25.7726, -80.1855),
    )

    // ==================== ARTIST LINEUPS ====================

    val schedules: Map<String, List<Pair<String, List<ArtistSlot>>>> = mapOf(

        // ==================== WEDNESDAY ====================
        "Wednesday" to listOf(
            "Halo Stage" to listOf(
                ArtistSlot("NOETIKA PRESENTS EASE YOUR MIND SET", "20:00", "21:00", "Wednesday"),
                ArtistSlot("Z3LLA", "21:00", "22:00", "Wednesday"),
                ArtistSlot("COSTA", "22:00", "23:00", "Wednesday"),
                ArtistSlot("YDG", "23:00", "00:00", "Wednesday"),
                ArtistSlot("LIQUID STRANGER B2B AHEE", "00:15", "01:15", "Wednesday"),
                ArtistSlot("HOSTAGE SITUATION B2B TWOPERCENT", "01:15", "02:15", "Wednesday"),
                ArtistSlot("PAPA JAY", "02:15", "03:15", "Wednesday"),
                ArtistSlot("SO SUS", "03:15", "04:15", "Wednesday"),
            ),
        ),

        // ==================== THURSDAY ====================
        "Thursday" to listOf(
            "The Vanguard (EDCO Afters)" to listOf(
                ArtistSlot("TIEDYE", "22:00", "23:00", "Thursday"),
                ArtistSlot("TOBEHONEST", "23:00", "00:15", "Thursday"),
                ArtistSlot("Afrojack [EDCO Pre-Party]", "23:30", "01:00", "Thursday"),
                ArtistSlot("Noizu b2b Odd Mob", "00:15", "02:30", "Thursday"),
            ),
            "Celine Orlando (EDCO Afters)" to listOf(
                ArtistSlot("Joshwa [EDCO Pre-Party]", "22:00", "02:30", "Thursday"),
            ),
            "Hotel EDC @ Margaritaville (EDCO Afters)" to listOf(
                ArtistSlot("Svdden Death [EDCO Pre-Party]", "23:00", "02:00", "Thursday"),
            ),
            "Prehistoric Stage" to listOf(
                ArtistSlot("MEGA B2B2B2B PRE-PARTY", "20:00", "23:00", "Thursday"),
            ),
            "The Crater" to listOf(
                ArtistSlot("FRESH MEAT: KEEB", "13:00", "14:00", "Thursday"),
                ArtistSlot("DEADCROW", "14:00", "15:00", "Thursday"),
                ArtistSlot("OTSUKARE", "15:00", "16:00", "Thursday"),
                ArtistSlot("MACHAKI", "16:00", "17:00", "Thursday"),
                ArtistSlot("RZRKT", "17:00", "18:00", "Thursday"),
                ArtistSlot("FUNTCASE", "18:00", "19:30", "Thursday"),
                ArtistSlot("LABEL TAKEOVER", "20:00", "23:00", "Thursday"),
            ),
            "Aura Stage" to listOf(
                ArtistSlot("VYHARA", "12:45", "13:45", "Thursday"),
                ArtistSlot("OVEREAZY", "13:45", "14:45", "Thursday"),
                ArtistSlot("CANVAS", "14:45", "15:45", "Thursday"),
                ArtistSlot("MINDSET", "15:45", "16:45", "Thursday"),
                ArtistSlot("GALLIUM", "16:45", "17:45", "Thursday"),
                ArtistSlot("SATURNA", "17:45", "18:45", "Thursday"),
                ArtistSlot("ASHEZ", "18:45", "19:45", "Thursday"),
                ArtistSlot("ARTIFAKTS", "19:45", "20:45", "Thursday"),
                ArtistSlot("SHLUMP", "20:45", "21:45", "Thursday"),
                ArtistSlot("DISTINCT MOTIVE", "21:45", "22:45", "Thursday"),
                ArtistSlot("EAZYBAKED", "22:45", "23:45", "Thursday"),
                ArtistSlot("DETOX UNIT", "23:50", "00:50", "Thursday"),
                ArtistSlot("OF THE TREES", "01:00", "02:00", "Thursday"),
            ),
            "Chakra Stage" to listOf(
                ArtistSlot("MACHINEDRUM", "02:30", "03:30", "Thursday"),
                ArtistSlot("FLY", "03:30", "04:30", "Thursday"),
                ArtistSlot("STYLUST", "04:30", "05:30", "Thursday"),
                ArtistSlot("RSUN", "05:30", "06:30", "Thursday"),
            ),
            "Halo Stage" to listOf(
                ArtistSlot("SMOAKLAND", "02:30", "03:30", "Thursday"),
                ArtistSlot("CYCLOPS", "03:30", "04:30", "Thursday"),
                ArtistSlot("HAIRITAGE", "04:30", "05:30", "Thursday"),
                ArtistSlot("MEDUSO B2B MLOTIK", "05:30", "06:30", "Thursday"),
            ),
            "Coachella Stage" to listOf(
                ArtistSlot("Day 0 Camping Welcome", "18:00", "20:00", "Thursday"),
                ArtistSlot("Turnstile (Acoustic Camp)", "20:00", "21:30", "Thursday"),
                ArtistSlot("Silent Disco Takeover", "22:00", "02:00", "Thursday"),
            ),
            "Sahara Tent" to listOf(
                ArtistSlot("Early Arrivals Party", "19:00", "21:00", "Thursday"),
                ArtistSlot("Special Guest Camp Set", "21:00", "23:00", "Thursday"),
            ),
        ),

        // ==================== FRIDAY ====================
        "Friday" to listOf(
            "NiteHarts Main Stage" to listOf(
                ArtistSlot("KNOCK2 & FRIENDS", "16:00", "16:45", "Friday"),
                ArtistSlot("YAEGO", "16:45", "17:30", "Friday"),
                ArtistSlot("FROST CHILDREN (DJ SET)", "17:30", "18:25", "Friday"),
                ArtistSlot("DEVAULT", "18:25", "19:20", "Friday"),
                ArtistSlot("JANE REMOVER", "19:25", "20:10", "Friday"),
                ArtistSlot("PORTER ROBINSON (DJ SET)", "20:15", "21:15", "Friday"),
                ArtistSlot("ISOXO H.C.D.", "21:30", "23:00", "Friday"),
            ),
            "VALORANT @ NITEHARTS '26" to listOf(
                ArtistSlot("ACYAN", "17:00", "18:00", "Friday"),
                ArtistSlot("SILCROW", "18:00", "19:00", "Friday"),
                ArtistSlot("BEASTBOI", "19:00", "20:00", "Friday"),
            ),
            "Prehistoric Stage" to listOf(
                ArtistSlot("TYNAN", "14:00", "15:00", "Friday"),
                ArtistSlot("SETH DAVID", "15:00", "16:00", "Friday"),
                ArtistSlot("JKYL & HYDE", "16:00", "17:00", "Friday"),
                ArtistSlot("RAVENSCOON", "17:00", "18:00", "Friday"),
                ArtistSlot("INFEKT B2B SAMPLIFIRE", "18:00", "19:00", "Friday"),
                ArtistSlot("HOL!", "19:00", "20:00", "Friday"),
                ArtistSlot("SULLIVAN KING B2B RAY VOLPE", "20:00", "21:00", "Friday"),
                ArtistSlot("LEVITY", "21:00", "22:10", "Friday"),
                ArtistSlot("EXCISION (2 HOUR SET)", "22:10", "00:10", "Friday"),
            ),
            "Wompy Woods" to listOf(
                ArtistSlot("PAPER SKIES", "14:30", "15:30", "Friday"),
                ArtistSlot("VKTM", "15:30", "16:30", "Friday"),
                ArtistSlot("BENDA", "16:30", "17:30", "Friday"),
                ArtistSlot("DRINKURWATER", "17:30", "18:30", "Friday"),
                ArtistSlot("DION TIMMER", "18:30", "19:30", "Friday"),
                ArtistSlot("WOOLI (SUNSET SET)", "19:30", "20:30", "Friday"),
                ArtistSlot("LIQUID STRANGER", "20:30", "21:30", "Friday"),
                ArtistSlot("NGHTMRE", "21:30", "22:45", "Friday"),
                ArtistSlot("THE RESISTANCE", "22:45", "00:15", "Friday"),
                ArtistSlot("SIPPY", "00:15", "01:10", "Friday"),
                ArtistSlot("YOOKIE", "01:10", "02:05", "Friday"),
                ArtistSlot("RIOT", "02:05", "03:00", "Friday"),
                ArtistSlot("OLIVERSE", "03:00", "04:00", "Friday"),
            ),
            "The Crater" to listOf(
                ArtistSlot("SHANK AARON", "14:00", "15:15", "Friday"),
                ArtistSlot("CRIZZLY", "15:15", "16:25", "Friday"),
                ArtistSlot("BADKLAAT", "16:25", "17:30", "Friday"),
                ArtistSlot("THE FRIM", "17:30", "18:35", "Friday"),
                ArtistSlot("BEAR GRILLZ", "18:35", "19:40", "Friday"),
                ArtistSlot("DOCTOR P", "19:40", "20:45", "Friday"),
                ArtistSlot("BORGORE", "20:45", "21:50", "Friday"),
                ArtistSlot("DIRTYSNATCHA", "21:50", "22:55", "Friday"),
                ArtistSlot("THE WIDDLER", "22:55", "00:00", "Friday"),
                ArtistSlot("SECRET TAKEOVER", "00:00", "02:00", "Friday"),
            ),
            "Subsidia" to listOf(
                ArtistSlot("AlienPark", "16:00", "17:15", "Friday"),
                ArtistSlot("Louiejayxx", "17:15", "18:30", "Friday"),
                ArtistSlot("GorillaT", "18:30", "19:45", "Friday"),
                ArtistSlot("Drinkurwater", "19:45", "21:00", "Friday"),
                ArtistSlot("Benda", "21:00", "22:15", "Friday"),
                ArtistSlot("Samplifire", "22:15", "23:30", "Friday"),
                ArtistSlot("FuntCase", "23:30", "01:00", "Friday"),
            ),
            "Forest Stage" to listOf(
                ArtistSlot("Tape B", "18:00", "19:15", "Friday"),
                ArtistSlot("Of The Trees", "19:15", "20:30", "Friday"),
                ArtistSlot("Mersiv", "20:30", "21:45", "Friday"),
                ArtistSlot("LSDREAM", "21:45", "23:00", "Friday"),
                ArtistSlot("CloZee", "23:00", "00:30", "Friday"),
            ),
            "Raptor Alley" to listOf(
                ArtistSlot("Chibs", "18:00", "19:15", "Friday"),
                ArtistSlot("Automhate", "19:15", "20:30", "Friday"),
                ArtistSlot("Stuca", "20:30", "21:45", "Friday"),
                ArtistSlot("Versa", "21:45", "23:00", "Friday"),
                ArtistSlot("Perry Wayne", "23:00", "00:15", "Friday"),
            ),
            "Aura Stage" to listOf(
                ArtistSlot("ZOUTH", "12:30", "13:30", "Friday"),
                ArtistSlot("DEBBIE CHECK", "13:30", "14:30", "Friday"),
                ArtistSlot("AYCH", "14:30", "15:30", "Friday"),
                ArtistSlot("OZZTIN", "15:30", "16:30", "Friday"),
                ArtistSlot("TWOPERCENT", "16:30", "17:30", "Friday"),
                ArtistSlot("HOSTAGE SITUATION", "17:30", "18:30", "Friday"),
                ArtistSlot("TRUTH (SUNSET SET)", "18:30", "19:30", "Friday"),
                ArtistSlot("SULLY", "19:30", "20:30", "Friday"),
                ArtistSlot("CANABLISS B2B NOSTALGIX", "20:30", "21:30", "Friday"),
                ArtistSlot("JANTSEN", "21:30", "22:30", "Friday"),
                ArtistSlot("TVBOO", "22:40", "23:40", "Friday"),
                ArtistSlot("GETTER", "23:50", "00:50", "Friday"),
                ArtistSlot("LIQUID STRANGER", "01:00", "02:00", "Friday"),
            ),
            "Chakra Stage" to listOf(
                ArtistSlot("THE WIDDLER", "02:30", "03:30", "Friday"),
                ArtistSlot("TRUTH", "03:30", "04:30", "Friday"),
                ArtistSlot("CASEY CLUB", "04:30", "05:30", "Friday"),
                ArtistSlot("WRAZ.", "05:30", "06:30", "Friday"),
            ),
            "Halo Stage" to listOf(
                ArtistSlot("FLUX PAVILION", "02:30", "03:30", "Friday"),
                ArtistSlot("DOCTOR P", "03:30", "04:30", "Friday"),
                ArtistSlot("YOOKIE", "04:30", "05:30", "Friday"),
                ArtistSlot("DIRTYSNATCHA", "05:30", "06:30", "Friday"),
            ),
            "kineticFIELD" to listOf(
                ArtistSlot("Argy", "21:00", "22:00", "Friday"),
                ArtistSlot("Chris Lorenzo", "22:07", "23:15", "Friday"),
                ArtistSlot("Sofi Tukker", "23:19", "00:28", "Friday"),
                ArtistSlot("The Chainsmokers", "00:32", "01:40", "Friday"),
                ArtistSlot("Fisher", "01:47", "02:57", "Friday"),
                ArtistSlot("Porter Robinson", "03:01", "04:10", "Friday"),
            ),
            "circuitGROUNDS" to listOf(
                ArtistSlot("1991", "19:00", "20:00", "Friday"),
                ArtistSlot("Bou", "20:00", "21:00", "Friday"),
                ArtistSlot("I Hate Models", "22:00", "23:15", "Friday"),
                ArtistSlot("Wooli", "00:25", "01:35", "Friday"),
                ArtistSlot("Ray Volpe", "03:30", "04:30", "Friday"),
                ArtistSlot("Level Up", "04:30", "05:30", "Friday"),
            ),
            "bassPOD" to listOf(
                ArtistSlot("Jessica Audiffred", "22:30", "23:30", "Friday"),
                ArtistSlot("Riot Ten", "23:30", "00:30", "Friday"),
                ArtistSlot("Kai Wachi", "00:30", "01:30", "Friday"),
                ArtistSlot("Sullivan King", "01:30", "02:30", "Friday"),
                ArtistSlot("Marauda", "02:30", "03:30", "Friday"),
                ArtistSlot("Svdden Death", "03:30", "04:30", "Friday"),
            ),
            // EDC Orlando stages
            "kineticFIELD (EDCO)" to listOf(
                ArtistSlot("Zack Martino", "13:00", "14:25", "Friday"),
                ArtistSlot("JOA", "14:25", "15:25", "Friday"),
                ArtistSlot("HAYLA", "15:25", "16:25", "Friday"),
                ArtistSlot("Pegassi", "16:25", "17:28", "Friday"),
                ArtistSlot("Alesso (Sunset Set)", "17:28", "18:44", "Friday"),
                ArtistSlot("KREAM", "18:47", "19:57", "Friday"),
                ArtistSlot("Afrojack", "20:00", "21:10", "Friday"),
                ArtistSlot("Mau P", "21:13", "22:28", "Friday"),
                ArtistSlot("David Guetta", "22:31", "23:57", "Friday"),
            ),
            "circuitGROUNDS (EDCO)" to listOf(
                ArtistSlot("Sloth", "13:00", "14:15", "Friday"),
                ArtistSlot("Benda B2B Vastive", "14:15", "15:30", "Friday"),
                ArtistSlot("Big Florida", "15:30", "16:30", "Friday"),
                ArtistSlot("Kompany", "16:30", "17:30", "Friday"),
                ArtistSlot("Adventure Club (Sunset Set)", "17:30", "18:30", "Friday"),
                ArtistSlot("Bou B2B Kanine", "18:30", "19:30", "Friday"),
                ArtistSlot("Level Up", "19:30", "20:30", "Friday"),
                ArtistSlot("Whethan", "20:30", "21:35", "Friday"),
                ArtistSlot("Levity", "21:35", "22:45", "Friday"),
                ArtistSlot("Wooli", "22:45", "00:00", "Friday"),
            ),
            "neonGARDEN (EDCO)" to listOf(
                ArtistSlot("Matthias", "13:00", "15:00", "Friday"),
                ArtistSlot("Inbal", "15:00", "16:30", "Friday"),
                ArtistSlot("Azzecca", "16:30", "18:00", "Friday"),
                ArtistSlot("Obsk\u00FCr (Sunset Set)", "18:00", "19:30", "Friday"),
                ArtistSlot("Omar+", "19:30", "21:00", "Friday"),
                ArtistSlot("Brunello", "21:00", "22:30", "Friday"),
                ArtistSlot("Josh Baker", "22:30", "00:00", "Friday"),
            ),
            "stereoBLOOM (EDCO)" to listOf(
                ArtistSlot("Raje", "13:00", "14:15", "Friday"),
                ArtistSlot("AAT", "14:15", "15:30", "Friday"),
                ArtistSlot("IDEMI", "15:30", "16:30", "Friday"),
                ArtistSlot("Joshwa", "16:30", "17:30", "Friday"),
                ArtistSlot("Malugi", "17:30", "18:45", "Friday"),
                ArtistSlot("Bullet Tooth B2B Sidney Charles", "18:45", "20:00", "Friday"),
                ArtistSlot("Interplanetary Criminal", "20:00", "21:15", "Friday"),
                ArtistSlot("MPH", "21:15", "22:30", "Friday"),
                ArtistSlot("Chris Lorenzo", "22:30", "00:00", "Friday"),
            ),
            // EDC Orlando art cars
            "Casa Bacardi (EDCO)" to listOf(
                ArtistSlot("Lyon808", "14:00", "16:00", "Friday"),
                ArtistSlot("Parra and Harra", "16:00", "18:00", "Friday"),
                ArtistSlot("Almistic", "18:00", "20:00", "Friday"),
                ArtistSlot("Riordan", "20:00", "22:00", "Friday"),
                ArtistSlot("Giselle Peppers", "22:00", "00:00", "Friday"),
            ),
            "Rynobus Art Car (EDCO)" to listOf(
                ArtistSlot("Benda B2B Vastive (Bass Attack)", "18:00", "19:30", "Friday"),
                ArtistSlot("Level Up (Secret Art Car Set)", "19:30", "21:00", "Friday"),
                ArtistSlot("Kompany (Riddim Showcase)", "21:00", "22:30", "Friday"),
            ),
            "Boombox Art Car (EDCO)" to listOf(
                ArtistSlot("AAT", "18:00", "19:30", "Friday"),
                ArtistSlot("MPH (UK Garage Special)", "19:30", "21:00", "Friday"),
                ArtistSlot("Interplanetary Criminal (Late Night)", "21:00", "22:30", "Friday"),
            ),
            "Corona Electric Beach (EDCO)" to listOf(
                ArtistSlot("Big Florida", "16:00", "17:30", "Friday"),
                ArtistSlot("Zack Martino (Beach Set)", "17:30", "19:00", "Friday"),
                ArtistSlot("Mau P (Special Beach Vibe)", "19:00", "20:30", "Friday"),
                ArtistSlot("KREAM (Sunset Session)", "20:30", "22:00", "Friday"),
            ),
            // EDC Orlando afters
            "The Vanguard (EDCO Afters)" to listOf(
                ArtistSlot("Wakyin", "23:00", "00:30", "Friday"),
                ArtistSlot("Mau P [Official Afterparty]", "00:00", "01:30", "Friday"),
                ArtistSlot("Vintage Culture", "00:30", "02:30", "Friday"),
            ),
            "Home Bass Orlando (EDCO Afters)" to listOf(
                ArtistSlot("BIJOU b2b Nostalgix", "23:00", "00:45", "Friday"),
                ArtistSlot("Feed Me", "00:45", "02:15", "Friday"),
                ArtistSlot("NGHTMRE [Throwback Set]", "02:15", "04:00", "Friday"),
                ArtistSlot("Barely Alive [Sunrise Set]", "04:00", "06:00", "Friday"),
            ),
            "Celine Orlando (EDCO Afters)" to listOf(
                ArtistSlot("Chris Lorenzo & Interplanetary Criminal", "22:00", "02:30", "Friday"),
            ),
            "Elixir Orlando (EDCO Afters)" to listOf(
                ArtistSlot("Adventure Club", "22:00", "02:30", "Friday"),
            ),
            "Hotel EDC @ Margaritaville (EDCO Afters)" to listOf(
                ArtistSlot("Alleycvt [Afterparty]", "23:30", "02:00", "Friday"),
            ),
            // Coachella
            "Coachella Stage" to listOf(
                ArtistSlot("Lana Del Rey", "23:20", "01:00", "Friday"),
                ArtistSlot("Peso Pluma", "21:05", "22:10", "Friday"),
                ArtistSlot("Lil Uzi Vert", "19:35", "20:30", "Friday"),
                ArtistSlot("Sabrina Carpenter", "18:00", "19:00", "Friday"),
                ArtistSlot("Young Miko", "16:45", "17:30", "Friday"),
            ),
            "Outdoor Theatre" to listOf(
                ArtistSlot("Justice", "22:15", "23:30", "Friday"),
                ArtistSlot("Deftones", "20:25", "21:30", "Friday"),
                ArtistSlot("Everything Always", "18:50", "20:00", "Friday"),
                ArtistSlot("Chappell Roan", "17:30", "18:20", "Friday"),
            ),
            "Sahara Tent" to listOf(
                ArtistSlot("Steve Angello", "23:55", "01:00", "Friday"),
                ArtistSlot("Peggy Gou", "22:15", "23:30", "Friday"),
                ArtistSlot("ATEEZ", "20:45", "21:40", "Friday"),
                ArtistSlot("Cloonee", "16:45", "17:45", "Friday"),
            ),
            "Mojave" to listOf(
                ArtistSlot("Anti Up", "23:15", "00:30", "Friday"),
                ArtistSlot("Yoasobi", "21:50", "22:45", "Friday"),
                ArtistSlot("Tinashe", "20:20", "21:15", "Friday"),
            ),
            "Yuma" to listOf(
                ArtistSlot("Gorgon City", "23:00", "01:00", "Friday"),
                ArtistSlot("ANOTR", "21:15", "23:00", "Friday"),
                ArtistSlot("Miss Monique", "19:45", "21:15", "Friday"),
            ),
            "Quasar" to listOf(
                ArtistSlot("Honey Dijon B2B Green Velvet", "18:00", "22:30", "Friday"),
            ),
            "Do LaB" to listOf(
                ArtistSlot("Chase & Status", "22:30", "00:00", "Friday"),
                ArtistSlot("Sam Gellaitry", "21:00", "22:30", "Friday"),
                ArtistSlot("Tape B", "18:00", "19:30", "Friday"),
            ),
            // Ultra
            "Ultra Main Stage" to listOf(
                ArtistSlot("Martin Garrix", "22:45", "00:00", "Friday"),
                ArtistSlot("Armin van Buuren", "21:15", "22:30", "Friday"),
                ArtistSlot("Hardwell", "19:45", "21:00", "Friday"),
                ArtistSlot("Tiësto", "18:15", "19:30", "Friday"),
                ArtistSlot("Alan Walker", "17:00", "18:00", "Friday"),
            ),
            "RESISTANCE Megastructure" to listOf(
                ArtistSlot("Carl Cox", "22:00", "00:00", "Friday"),
                ArtistSlot("Adam Beyer", "20:00", "22:00", "Friday"),
                ArtistSlot("Charlotte de Witte", "18:30", "20:00", "Friday"),
                ArtistSlot("Eric Prydz", "17:00", "18:30", "Friday"),
            ),
            "Worldwide Stage" to listOf(
                ArtistSlot("Subtronics", "22:30", "00:00", "Friday"),
                ArtistSlot("Excision", "21:00", "22:30", "Friday"),
                ArtistSlot("SVDDEN DEATH", "19:30", "21:00", "Friday"),
                ArtistSlot("ISOxo", "18:00", "19:30", "Friday"),
            ),
            "Live Stage" to listOf(
                ArtistSlot("Gesaffelstein", "22:30", "00:00", "Friday"),
                ArtistSlot("Chase & Status", "21:00", "22:15", "Friday"),
                ArtistSlot("Nero", "19:30", "20:45", "Friday"),
            ),
            "RESISTANCE The Cove" to listOf(
                ArtistSlot("ARTBAT", "22:00", "00:00", "Friday"),
                ArtistSlot("CamelPhat", "20:30", "22:00", "Friday"),
                ArtistSlot("Mind Against", "19:00", "20:30", "Friday"),
            ),
        ),

        // ==================== SATURDAY ====================
        "Saturday" to listOf(
            "NiteHarts Main Stage" to listOf(
                ArtistSlot("ISOXO & FRIENDS", "15:00", "16:00", "Saturday"),
                ArtistSlot("KIMJ", "16:00", "16:55", "Saturday"),
                ArtistSlot("DAINE", "17:00", "17:30", "Saturday"),
                ArtistSlot("FLAVA D", "17:30", "18:30", "Saturday"),
                ArtistSlot("THAIBOY DIGITAL & SWEDM\u00AE", "18:35", "19:20", "Saturday"),
                ArtistSlot("LYNY", "19:20", "20:20", "Saturday"),
                ArtistSlot("2HOLLIS", "20:25", "21:15", "Saturday"),
                ArtistSlot("ISOKNOCK", "21:30", "23:00", "Saturday"),
            ),
            "VALORANT @ NITEHARTS '26" to listOf(
                ArtistSlot("ASDEK", "16:00", "17:00", "Saturday"),
                ArtistSlot("DARBY", "17:00", "18:00", "Saturday"),
                ArtistSlot("ALRT", "18:00", "19:00", "Saturday"),
                ArtistSlot("RAD CAT", "19:00", "20:00", "Saturday"),
            ),
            "Prehistoric Stage" to listOf(
                ArtistSlot("NEOTEK", "14:00", "15:00", "Saturday"),
                ArtistSlot("CAPOCHINO", "15:00", "16:00", "Saturday"),
                ArtistSlot("HEYZ", "16:00", "16:55", "Saturday"),
                ArtistSlot("EFFIN", "16:55", "17:50", "Saturday"),
                ArtistSlot("JESSICA AUDIFFRED", "17:50", "18:50", "Saturday"),
                ArtistSlot("FLUX PAVILION", "18:50", "19:50", "Saturday"),
                ArtistSlot("ZOMBOY", "19:50", "20:50", "Saturday"),
                ArtistSlot("KAI WACHI", "20:50", "21:50", "Saturday"),
                ArtistSlot("SLANDER", "21:50", "22:50", "Saturday"),
                ArtistSlot("ILLENIUM", "22:50", "00:00", "Saturday"),
            ),
            "Wompy Woods" to listOf(
                ArtistSlot("ALLTHE REASON", "14:30", "15:30", "Saturday"),
                ArtistSlot("HVDES", "15:30", "16:30", "Saturday"),
                ArtistSlot("BIG FLORIDA", "16:30", "17:30", "Saturday"),
                ArtistSlot("PHASEONE", "17:30", "18:30", "Saturday"),
                ArtistSlot("GHENGAR", "18:30", "19:30", "Saturday"),
                ArtistSlot("SEVEN LIONS (SUNSET SET)", "19:30", "20:30", "Saturday"),
                ArtistSlot("ZINGARA", "20:30", "21:30", "Saturday"),
                ArtistSlot("GANJA WHITE NIGHT", "21:30", "22:45", "Saturday"),
                ArtistSlot("SUBTRONICS B2B LEVEL UP", "22:45", "00:15", "Saturday"),
                ArtistSlot("IVORY", "00:15", "01:10", "Saturday"),
                ArtistSlot("SPACE WIZARD", "01:10", "02:05", "Saturday"),
                ArtistSlot("TISOKI", "02:05", "03:00", "Saturday"),
                ArtistSlot("BRAINRACK", "03:00", "04:00", "Saturday"),
            ),
            "The Crater" to listOf(
                ArtistSlot("AUSTIN NIXON", "14:00", "15:00", "Saturday"),
                ArtistSlot("CANABLISS", "15:00", "16:00", "Saturday"),
                ArtistSlot("SIPPY", "16:00", "17:00", "Saturday"),
                ArtistSlot("KROMUH", "17:00", "18:00", "Saturday"),
                ArtistSlot("TRUTH", "18:00", "19:15", "Saturday"),
                ArtistSlot("CASPA B2B RUSKO", "19:15", "20:30", "Saturday"),
                ArtistSlot("HAMDI", "20:30", "21:45", "Saturday"),
                ArtistSlot("SKREAM", "21:45", "23:00", "Saturday"),
                ArtistSlot("DISCIPLE TAKEOVER", "23:00", "01:00", "Saturday"),
            ),
            "Subsidia" to listOf(
                ArtistSlot("Yookie", "18:00", "19:15", "Saturday"),
                ArtistSlot("Layz", "19:15", "20:30", "Saturday"),
                ArtistSlot("LEVEL UP", "20:30", "21:45", "Saturday"),
                ArtistSlot("Ray Volpe", "21:45", "23:00", "Saturday"),
                ArtistSlot("Lucii", "23:00", "00:15", "Saturday"),
            ),
            "Forest Stage" to listOf(
                ArtistSlot("INZO", "18:00", "19:15", "Saturday"),
                ArtistSlot("Daily Bread", "19:15", "20:30", "Saturday"),
                ArtistSlot("Manic Focus", "20:30", "21:45", "Saturday"),
                ArtistSlot("Koan Sound", "21:45", "23:00", "Saturday"),
            ),
            "Raptor Alley" to listOf(
                ArtistSlot("DR. USHUU", "18:00", "19:15", "Saturday"),
                ArtistSlot("Cyclops", "19:15", "20:30", "Saturday"),
                ArtistSlot("Hukae", "20:30", "21:45", "Saturday"),
                ArtistSlot("Bommer", "21:45", "23:00", "Saturday"),
            ),
            "Aura Stage" to listOf(
                ArtistSlot("DEV", "12:30", "13:30", "Saturday"),
                ArtistSlot("DARK MATTER", "13:30", "14:30", "Saturday"),
                ArtistSlot("SPOONE", "14:30", "15:30", "Saturday"),
                ArtistSlot("NOETIKA", "15:30", "16:30", "Saturday"),
                ArtistSlot("PRETTY SWEET", "16:30", "17:30", "Saturday"),
                ArtistSlot("STVSH", "17:30", "18:30", "Saturday"),
                ArtistSlot("CAPOCHINO", "18:30", "19:30", "Saturday"),
                ArtistSlot("HERSHE", "19:30", "20:30", "Saturday"),
                ArtistSlot("WONKYWILLA", "20:30", "21:30", "Saturday"),
                ArtistSlot("CHAMPAGNE DRIP", "21:30", "22:30", "Saturday"),
                ArtistSlot("AHEE", "22:40", "23:40", "Saturday"),
                ArtistSlot("WHETHAN", "23:50", "00:50", "Saturday"),
                ArtistSlot("LIQUID STRANGER", "01:00", "02:00", "Saturday"),
            ),
            "Chakra Stage" to listOf(
                ArtistSlot("TBD", "02:30", "03:30", "Saturday"),
                ArtistSlot("GARDELLA", "03:30", "04:30", "Saturday"),
                ArtistSlot("XOTIX", "04:30", "05:30", "Saturday"),
                ArtistSlot("JILLI", "05:30", "06:30", "Saturday"),
            ),
            "Halo Stage" to listOf(
                ArtistSlot("JON CASEY", "02:30", "03:30", "Saturday"),
                ArtistSlot("FLOZONE", "03:30", "04:30", "Saturday"),
                ArtistSlot("CHOZEN", "04:30", "05:30", "Saturday"),
                ArtistSlot("SUPER FUTURE", "05:30", "06:30", "Saturday"),
            ),
            "kineticFIELD" to listOf(
                ArtistSlot("Steve Aoki", "22:07", "23:15", "Saturday"),
                ArtistSlot("Hardwell", "23:19", "00:28", "Saturday"),
                ArtistSlot("John Summit", "00:32", "01:40", "Saturday"),
                ArtistSlot("Subtronics", "01:47", "02:57", "Saturday"),
                ArtistSlot("Kaskade", "03:01", "04:10", "Saturday"),
                ArtistSlot("Above & Beyond", "04:14", "05:28", "Saturday"),
            ),
            "circuitGROUNDS" to listOf(
                ArtistSlot("KETTAMA", "21:15", "22:45", "Saturday"),
                ArtistSlot("Sammy Virji", "22:45", "00:15", "Saturday"),
                ArtistSlot("Ti\u00EBsto", "00:15", "01:45", "Saturday"),
                ArtistSlot("Peggy Gou B2B KI/KI", "01:45", "03:15", "Saturday"),
                ArtistSlot("Boys Noize", "03:15", "04:30", "Saturday"),
                ArtistSlot("Lilly Palmer", "04:30", "05:30", "Saturday"),
            ),
            "bassPOD" to listOf(
                ArtistSlot("Getter", "00:30", "01:30", "Saturday"),
                ArtistSlot("Eptic B2B Space Laces", "01:30", "02:30", "Saturday"),
                ArtistSlot("Doctor P B2B Flux Pavilion", "02:30", "03:30", "Saturday"),
                ArtistSlot("HOL!", "03:30", "04:30", "Saturday"),
                ArtistSlot("Mary Droppinz", "04:30", "05:30", "Saturday"),
            ),
            "HARD Stage" to listOf(
                ArtistSlot("SIDEPIECE", "15:15", "16:30", "Saturday"),
                ArtistSlot("Mau P", "16:30", "17:45", "Saturday"),
                ArtistSlot("Cloonee", "17:45", "19:00", "Saturday"),
                ArtistSlot("Chris Lake", "19:00", "20:30", "Saturday"),
                ArtistSlot("Fisher", "20:30", "22:00", "Saturday"),
                ArtistSlot("Disclosure", "22:00", "23:30", "Saturday"),
            ),
            "HARDER Stage" to listOf(
                ArtistSlot("Kaytranada", "16:15", "17:15", "Saturday"),
                ArtistSlot("Major Lazer", "17:30", "18:30", "Saturday"),
                ArtistSlot("Bicep", "18:45", "20:00", "Saturday"),
                ArtistSlot("Four Tet", "20:15", "21:45", "Saturday"),
                ArtistSlot("Jamie xx", "21:45", "23:15", "Saturday"),
            ),
            "Mystic Wild" to listOf(
                ArtistSlot("FLAVA D", "16:00", "17:00", "Saturday"),
                ArtistSlot("SABAI", "18:00", "19:00", "Saturday"),
                ArtistSlot("MALAA", "19:00", "20:00", "Saturday"),
                ArtistSlot("JSTJR", "20:00", "21:00", "Saturday"),
                ArtistSlot("JAMES HYPE", "21:00", "22:00", "Saturday"),
                ArtistSlot("DEORRO", "22:00", "23:00", "Saturday"),
                ArtistSlot("DEADMAU5", "23:00", "00:00", "Saturday"),
            ),
            "Dawn Mountain" to listOf(
                ArtistSlot("HYBRID MINDS", "19:00", "20:00", "Saturday"),
                ArtistSlot("KOMPANY B2B SAMPLIFIRE", "20:00", "21:00", "Saturday"),
                ArtistSlot("INFEKT B2B VIRTUAL RIOT", "21:00", "22:00", "Saturday"),
                ArtistSlot("NGHTMRE", "22:00", "23:00", "Saturday"),
                ArtistSlot("SVDDEN DEATH", "23:00", "00:00", "Saturday"),
            ),
            // EDC Orlando stages
            "kineticFIELD (EDCO)" to listOf(
                ArtistSlot("Monoky", "13:00", "13:33", "Saturday"),
                ArtistSlot("me n \u00fc", "13:33", "14:33", "Saturday"),
                ArtistSlot("TWINSICK", "14:33", "15:33", "Saturday"),
                ArtistSlot("Aaron Hibell", "15:33", "16:33", "Saturday"),
                ArtistSlot("ACRAZE B2B CID", "16:33", "17:38", "Saturday"),
                ArtistSlot("Alan Walker (Sunset Set)", "17:38", "18:53", "Saturday"),
                ArtistSlot("Nico Moreno", "18:57", "20:02", "Saturday"),
                ArtistSlot("Steve Aoki", "20:05", "21:10", "Saturday"),
                ArtistSlot("Disco Lines", "21:13", "22:28", "Saturday"),
                ArtistSlot("Kaskade", "22:31", "23:57", "Saturday"),
            ),
            "circuitGROUNDS (EDCO)" to listOf(
                ArtistSlot("Fury with MC Dino", "13:00", "14:30", "Saturday"),
                ArtistSlot("MADVKTM", "14:30", "15:30", "Saturday"),
                ArtistSlot("Subsonic", "15:30", "16:30", "Saturday"),
                ArtistSlot("Avello", "16:30", "17:30", "Saturday"),
                ArtistSlot("Jkyl & Hyde", "17:30", "18:30", "Saturday"),
                ArtistSlot("LAYZ", "18:30", "19:30", "Saturday"),
                ArtistSlot("ALLEYCVT", "19:30", "20:30", "Saturday"),
                ArtistSlot("Ray Volpe", "20:30", "21:35", "Saturday"),
                ArtistSlot("Skull Machine (Black Tiger Sex Machine x Kai Wachi)", "21:35", "22:45", "Saturday"),
                ArtistSlot("Alison Wonderland", "22:45", "00:00", "Saturday"),
            ),
            "neonGARDEN (EDCO)" to listOf(
                ArtistSlot("Mai Iachetti", "13:00", "14:30", "Saturday"),
                ArtistSlot("KinAhau", "14:30", "16:00", "Saturday"),
                ArtistSlot("Miguelle & Tons", "16:00", "17:30", "Saturday"),
                ArtistSlot("Luke Dean B2B George Smeddles (Sunset Set)", "17:30", "19:00", "Saturday"),
                ArtistSlot("Rossi.", "19:00", "20:30", "Saturday"),
                ArtistSlot("Dennis Cruz", "20:30", "22:00", "Saturday"),
                ArtistSlot("Franky Rizardo", "22:00", "00:00", "Saturday"),
            ),
            "stereoBLOOM (EDCO)" to listOf(
                ArtistSlot("Alves", "13:00", "14:30", "Saturday"),
                ArtistSlot("Gabss", "14:30", "15:30", "Saturday"),
                ArtistSlot("Greg 99", "15:30", "16:30", "Saturday"),
                ArtistSlot("Fallon", "16:30", "17:30", "Saturday"),
                ArtistSlot("Devault (Sunset Set)", "17:30", "18:45", "Saturday"),
                ArtistSlot("Discip", "18:45", "20:00", "Saturday"),
                ArtistSlot("Roddy Lima", "20:00", "21:15", "Saturday"),
                ArtistSlot("AYYBO", "21:15", "22:30", "Saturday"),
                ArtistSlot("ChaseWest", "22:30", "00:00", "Saturday"),
            ),
            // EDC Orlando art cars
            "Casa Bacardi (EDCO)" to listOf(
                ArtistSlot("Principe Q", "14:00", "16:00", "Saturday"),
                ArtistSlot("Bolo", "16:00", "18:00", "Saturday"),
                ArtistSlot("Fenky", "18:00", "20:00", "Saturday"),
                ArtistSlot("Calussa", "20:00", "22:00", "Saturday"),
                ArtistSlot("Tom & Collins", "22:00", "00:00", "Saturday"),
            ),
            "Rynobus Art Car (EDCO)" to listOf(
                ArtistSlot("ALLEYCVT (Bass Pop-Up)", "18:00", "19:30", "Saturday"),
                ArtistSlot("LAYZ (Heavy Dubstep Takeover)", "19:30", "21:00", "Saturday"),
                ArtistSlot("Ray Volpe (Laser Pop-Up)", "21:00", "22:30", "Saturday"),
            ),
            "Boombox Art Car (EDCO)" to listOf(
                ArtistSlot("me n \u00fc", "18:00", "19:30", "Saturday"),
                ArtistSlot("KinAhau", "19:30", "21:00", "Saturday"),
                ArtistSlot("Rossi. (Minimal Groove Pop-up)", "21:00", "22:30", "Saturday"),
            ),
            "Corona Electric Beach (EDCO)" to listOf(
                ArtistSlot("Fallon", "16:00", "17:30", "Saturday"),
                ArtistSlot("Devault (Beach Party)", "17:30", "19:00", "Saturday"),
                ArtistSlot("AYYBO (Latin House Session)", "19:00", "20:30", "Saturday"),
                ArtistSlot("Disco Lines (Sunset Groove)", "20:30", "22:00", "Saturday"),
            ),
            // EDC Orlando afters
            "The Vanguard (EDCO Afters)" to listOf(
                ArtistSlot("COVAH b2b AVELLO", "23:00", "00:30", "Saturday"),
                ArtistSlot("Dennis Cruz & Franky Rizardo", "00:00", "01:30", "Saturday"),
                ArtistSlot("Illenium [Club Set]", "00:30", "02:30", "Saturday"),
            ),
            "Home Bass Orlando (EDCO Afters)" to listOf(
                ArtistSlot("Esseks", "23:00", "00:30", "Saturday"),
                ArtistSlot("Crankdat", "00:30", "02:00", "Saturday"),
                ArtistSlot("Deathpact", "02:00", "03:45", "Saturday"),
                ArtistSlot("Kill Safari (Kill The Noise & Bro Safari)", "03:45", "06:00", "Saturday"),
            ),
            "Celine Orlando (EDCO Afters)" to listOf(
                ArtistSlot("ChaseWest, Raje, LO-G", "22:00", "02:30", "Saturday"),
            ),
            "Elixir Orlando (EDCO Afters)" to listOf(
                ArtistSlot("AYYBO", "22:00", "02:30", "Saturday"),
            ),
            "Hotel EDC @ Margaritaville (EDCO Afters)" to listOf(
                ArtistSlot("Kai Wachi [Afterparty]", "23:30", "02:00", "Saturday"),
            ),
            // Coachella
            "Coachella Stage" to listOf(
                ArtistSlot("Tyler, The Creator", "23:40", "01:10", "Saturday"),
                ArtistSlot("No Doubt", "21:25", "22:40", "Saturday"),
                ArtistSlot("Blur", "19:40", "20:35", "Saturday"),
                ArtistSlot("Sublime", "18:05", "19:00", "Saturday"),
                ArtistSlot("Santa Fe Klan", "16:45", "17:35", "Saturday"),
            ),
            "Outdoor Theatre" to listOf(
                ArtistSlot("Gesaffelstein", "22:40", "23:55", "Saturday"),
                ArtistSlot("Jungle", "20:40", "21:45", "Saturday"),
                ArtistSlot("Jon Batiste", "19:15", "20:10", "Saturday"),
                ArtistSlot("Blxst", "17:55", "18:45", "Saturday"),
            ),
            "Sahara Tent" to listOf(
                ArtistSlot("Dom Dolla", "23:40", "01:00", "Saturday"),
                ArtistSlot("ISOKNOCK (ISOxo & Knock2)", "22:00", "23:15", "Saturday"),
                ArtistSlot("Grimes", "20:10", "21:10", "Saturday"),
                ArtistSlot("Ice Spice", "18:30", "19:20", "Saturday"),
            ),
            "Mojave" to listOf(
                ArtistSlot("The Blessed Madonna", "23:00", "00:15", "Saturday"),
                ArtistSlot("Orbital", "21:30", "22:30", "Saturday"),
                ArtistSlot("Bleachers", "20:00", "21:00", "Saturday"),
            ),
            "Yuma" to listOf(
                ArtistSlot("Reinier Zonneveld", "23:00", "01:00", "Saturday"),
                ArtistSlot("Patrick Mason", "21:30", "23:00", "Saturday"),
                ArtistSlot("Will Clarke", "20:00", "21:30", "Saturday"),
            ),
            "Quasar" to listOf(
                ArtistSlot("Michael Bibi (One Life Extended)", "18:00", "22:30", "Saturday"),
            ),
            "Do LaB" to listOf(
                ArtistSlot("Kaskade (Redux)", "22:30", "00:00", "Saturday"),
                ArtistSlot("Anna Lunoe", "21:00", "22:30", "Saturday"),
                ArtistSlot("Hamdi", "19:30", "21:00", "Saturday"),
            ),
            // Ultra
            "Ultra Main Stage" to listOf(
                ArtistSlot("David Guetta", "22:45", "00:00", "Saturday"),
                ArtistSlot("DJ Snake", "21:15", "22:30", "Saturday"),
                ArtistSlot("Alesso", "19:45", "21:00", "Saturday"),
                ArtistSlot("Afrojack", "18:15", "19:30", "Saturday"),
                ArtistSlot("Gryffin", "17:00", "18:00", "Saturday"),
            ),
            "RESISTANCE Megastructure" to listOf(
                ArtistSlot("Carl Cox", "22:00", "00:00", "Saturday"),
                ArtistSlot("Boris Brejcha", "20:30", "22:00", "Saturday"),
                ArtistSlot("Reinier Zonneveld", "19:00", "20:30", "Saturday"),
                ArtistSlot("Amelie Lens", "17:30", "19:00", "Saturday"),
            ),
            "Worldwide Stage" to listOf(
                ArtistSlot("RL Grime", "22:30", "00:00", "Saturday"),
                ArtistSlot("Knock2", "21:00", "22:30", "Saturday"),
                ArtistSlot("Crankdat", "19:30", "21:00", "Saturday"),
                ArtistSlot("Ray Volpe", "18:00", "19:30", "Saturday"),
            ),
            "Live Stage" to listOf(
                ArtistSlot("Madeon", "22:30", "00:00", "Saturday"),
                ArtistSlot("Porter Robinson", "21:00", "22:15", "Saturday"),
                ArtistSlot("San Holo", "19:30", "20:45", "Saturday"),
            ),
            "RESISTANCE The Cove" to listOf(
                ArtistSlot("Tale of Us", "22:00", "00:00", "Saturday"),
                ArtistSlot("Stephan Bodzin", "20:30", "22:00", "Saturday"),
                ArtistSlot("Maceo Plex", "19:00", "20:30", "Saturday"),
            ),
        ),

        // ==================== SUNDAY ====================
        "Sunday" to listOf(
            "NiteHarts Main Stage" to listOf(
                ArtistSlot("ISOKNOCK & FRIENDS", "14:00", "14:40", "Sunday"),
                ArtistSlot("CONTROL FREAK", "14:40", "15:30", "Sunday"),
                ArtistSlot("BORNE", "15:30", "16:20", "Sunday"),
                ArtistSlot("NITEPUNK", "16:20", "17:20", "Sunday"),
                ArtistSlot("UNDERSCORES", "17:25", "18:20", "Sunday"),
                ArtistSlot("HAMDI", "18:20", "19:20", "Sunday"),
                ArtistSlot("RL GRIME", "19:20", "20:20", "Sunday"),
                ArtistSlot("KNOCK2 B2B DJ SNAKE", "20:30", "22:00", "Sunday"),
            ),
            "VALORANT @ NITEHARTS '26" to listOf(
                ArtistSlot("BLURRD VZN", "15:00", "16:00", "Sunday"),
                ArtistSlot("YOJAS", "16:00", "17:00", "Sunday"),
                ArtistSlot("CHEYENNE GILES", "17:00", "18:00", "Sunday"),
                ArtistSlot("LEOTRIX", "18:00", "19:00", "Sunday"),
            ),
            "NiteHarts Afters @ Pechanga Arena" to listOf(
                ArtistSlot("Rocket Rese", "22:00", "22:45", "Sunday"),
                ArtistSlot("No Signal (FrostTop b2b RemK)", "22:45", "23:45", "Sunday"),
                ArtistSlot("Nitepunk b2b borne", "23:45", "00:45", "Sunday"),
                ArtistSlot("Hamdi b2b Flava D", "00:45", "01:45", "Sunday"),
                ArtistSlot("Alison Wonderland", "01:45", "02:45", "Sunday"),
                ArtistSlot("ISOKNOCK b2b RL Grime", "02:45", "04:00", "Sunday"),
            ),
            "Prehistoric Stage" to listOf(
                ArtistSlot("USAYBFLOW", "14:00", "14:55", "Sunday"),
                ArtistSlot("MAD DUBZ", "14:55", "15:50", "Sunday"),
                ArtistSlot("AVELLO", "15:50", "16:45", "Sunday"),
                ArtistSlot("GRABBITZ", "16:45", "17:40", "Sunday"),
                ArtistSlot("KOMPANY", "17:40", "18:35", "Sunday"),
                ArtistSlot("SURPRISE GUEST", "18:35", "19:30", "Sunday"),
                ArtistSlot("ATLIENS (SUNSET SET)", "19:30", "20:30", "Sunday"),
                ArtistSlot("ALLDAT CRANKDAT B2B ALLEYCVT", "20:30", "21:40", "Sunday"),
                ArtistSlot("EXCISION B2B SPACE LACES", "21:40", "23:00", "Sunday"),
                ArtistSlot("2026 CLOSING CEREMONY", "23:00", "23:15", "Sunday"),
            ),
            "Wompy Woods" to listOf(
                ArtistSlot("DREAM TAKERS", "15:00", "16:00", "Sunday"),
                ArtistSlot("WONKYWILLA", "16:00", "17:00", "Sunday"),
                ArtistSlot("KNOW GOOD", "17:00", "18:00", "Sunday"),
                ArtistSlot("EPTIC B2B LYNY", "18:00", "19:00", "Sunday"),
                ArtistSlot("EXCISION (DETOX SET)", "19:00", "19:50", "Sunday"),
                ArtistSlot("ADVENTURE CLUB (THROWBACK SET)", "19:50", "20:50", "Sunday"),
                ArtistSlot("VIRTUAL RIOT", "20:50", "21:45", "Sunday"),
                ArtistSlot("BOOGIE T", "21:45", "23:00", "Sunday"),
                ArtistSlot("ARMNHMR", "23:15", "00:10", "Sunday"),
                ArtistSlot("HALIENE", "00:10", "01:05", "Sunday"),
                ArtistSlot("CRYSTAL SKIES", "01:05", "02:00", "Sunday"),
                ArtistSlot("YETEP", "02:00", "03:00", "Sunday"),
            ),
            "The Crater" to listOf(
                ArtistSlot("NOTIXZ", "14:00", "15:00", "Sunday"),
                ArtistSlot("RAKET", "15:00", "16:00", "Sunday"),
                ArtistSlot("KAYOH", "16:00", "17:00", "Sunday"),
                ArtistSlot("DEATHPACT", "17:00", "18:15", "Sunday"),
                ArtistSlot("SVDDEN DEATH", "18:15", "19:30", "Sunday"),
                ArtistSlot("MARAUDA", "19:30", "20:45", "Sunday"),
                ArtistSlot("TAPE B", "20:45", "22:00", "Sunday"),
                ArtistSlot("CRATER FINALE B2B", "22:00", "23:30", "Sunday"),
            ),
            "Subsidia" to listOf(
                ArtistSlot("G-Rex", "18:00", "19:15", "Sunday"),
                ArtistSlot("SubDocta", "19:15", "20:30", "Sunday"),
                ArtistSlot("Codd Dubz", "20:30", "21:45", "Sunday"),
                ArtistSlot("Infekt", "21:45", "23:00", "Sunday"),
            ),
            "Forest Stage" to listOf(
                ArtistSlot("Superave", "18:00", "19:15", "Sunday"),
                ArtistSlot("A Hundred Drums", "19:15", "20:30", "Sunday"),
                ArtistSlot("Eazybaked", "20:30", "21:45", "Sunday"),
                ArtistSlot("Barclay Crenshaw", "21:45", "23:00", "Sunday"),
            ),
            "Raptor Alley" to listOf(
                ArtistSlot("Chibs", "18:00", "19:15", "Sunday"),
                ArtistSlot("Versa", "19:15", "20:30", "Sunday"),
                ArtistSlot("Decimate", "20:30", "21:45", "Sunday"),
                ArtistSlot("Vastive", "21:45", "23:00", "Sunday"),
            ),
            "kineticFIELD" to listOf(
                ArtistSlot("Funk Tribu", "22:07", "23:15", "Sunday"),
                ArtistSlot("GRiZ B2B Wooli", "23:19", "00:28", "Sunday"),
                ArtistSlot("Zedd", "00:32", "01:40", "Sunday"),
                ArtistSlot("Martin Garrix", "01:47", "02:57", "Sunday"),
                ArtistSlot("Cloonee", "03:01", "04:10", "Sunday"),
                ArtistSlot("Armin van Buuren", "04:14", "05:28", "Sunday"),
            ),
            "circuitGROUNDS" to listOf(
                ArtistSlot("ANNA", "20:30", "22:00", "Sunday"),
                ArtistSlot("Beltran", "22:00", "23:30", "Sunday"),
                ArtistSlot("Chris Stussy", "23:30", "01:00", "Sunday"),
                ArtistSlot("Solomun", "01:00", "02:30", "Sunday"),
                ArtistSlot("Vintage Culture", "02:30", "04:00", "Sunday"),
                ArtistSlot("Kevin de Vries", "04:00", "05:30", "Sunday"),
            ),
            "HARD Stage" to listOf(
                ArtistSlot("Kaskade", "15:45", "16:45", "Sunday"),
                ArtistSlot("Alesso", "17:00", "18:00", "Sunday"),
                ArtistSlot("Dillon Francis", "18:15", "19:15", "Sunday"),
                ArtistSlot("Subtronics", "19:30", "20:30", "Sunday"),
                ArtistSlot("Nelly Furtado", "20:45", "21:45", "Sunday"),
                ArtistSlot("Rezz B2B Deadmau5", "22:00", "23:30", "Sunday"),
            ),
            "HARDER Stage" to listOf(
                ArtistSlot("ISOxo", "15:45", "16:45", "Sunday"),
                ArtistSlot("Knock2", "17:00", "18:00", "Sunday"),
                ArtistSlot("Matroda", "18:15", "19:15", "Sunday"),
                ArtistSlot("ACRAZE", "19:30", "20:30", "Sunday"),
                ArtistSlot("Wax Motif", "20:45", "21:45", "Sunday"),
                ArtistSlot("Tchami x Malaa", "22:00", "23:30", "Sunday"),
            ),
            "Mystic Wild" to listOf(
                ArtistSlot("ANGRYBABY", "16:45", "17:45", "Sunday"),
                ArtistSlot("CHYL", "17:45", "18:45", "Sunday"),
                ArtistSlot("SAID THE SKY", "18:50", "19:50", "Sunday"),
                ArtistSlot("R3HAB", "19:50", "20:50", "Sunday"),
                ArtistSlot("SIDEPIECE", "20:50", "21:50", "Sunday"),
                ArtistSlot("SEVEN LIONS", "21:55", "22:55", "Sunday"),
                ArtistSlot("ILLENIUM", "23:00", "00:00", "Sunday"),
            ),
            "Dawn Mountain" to listOf(
                ArtistSlot("FRICTION", "17:30", "18:30", "Sunday"),
                ArtistSlot("ELIMINATE", "18:30", "19:30", "Sunday"),
                ArtistSlot("BARELY ALIVE", "19:30", "20:30", "Sunday"),
                ArtistSlot("LAYZ", "20:30", "21:30", "Sunday"),
                ArtistSlot("HEDEX", "21:30", "22:30", "Sunday"),
                ArtistSlot("TROYBOI", "22:30", "23:30", "Sunday"),
                ArtistSlot("TEDDY PAIN (T-PAIN DJ SET)", "23:30", "00:00", "Sunday"),
            ),
            // EDC Orlando stages
            "kineticFIELD (EDCO)" to listOf(
                ArtistSlot("Esse", "13:00", "14:35", "Sunday"),
                ArtistSlot("AR/CO", "14:35", "15:35", "Sunday"),
                ArtistSlot("Jessica Audiffred", "15:35", "16:35", "Sunday"),
                ArtistSlot("Ian Asher", "16:35", "17:35", "Sunday"),
                ArtistSlot("SLANDER (Sunset Set)", "17:35", "18:51", "Sunday"),
                ArtistSlot("I Hate Models", "18:54", "19:59", "Sunday"),
                ArtistSlot("Alok", "20:02", "21:12", "Sunday"),
                ArtistSlot("Hardwell", "21:15", "22:25", "Sunday"),
                ArtistSlot("Martin Garrix", "22:28", "23:57", "Sunday"),
            ),
            "circuitGROUNDS (EDCO)" to listOf(
                ArtistSlot("Discovery Project", "13:10", "14:25", "Sunday"),
                ArtistSlot("A Little Sound", "14:25", "15:25", "Sunday"),
                ArtistSlot("Kaivon", "15:25", "16:35", "Sunday"),
                ArtistSlot("San Holo (Wholesome Riddim Set)", "16:35", "17:25", "Sunday"),
                ArtistSlot("Of The Trees (Sunset Set)", "17:25", "18:40", "Sunday"),
                ArtistSlot("Meduza", "18:40", "19:45", "Sunday"),
                ArtistSlot("Maddix", "19:45", "20:45", "Sunday"),
                ArtistSlot("Deorro B2B Diesel", "20:45", "21:50", "Sunday"),
                ArtistSlot("ATLiens", "21:50", "22:55", "Sunday"),
                ArtistSlot("Holy Priest", "22:55", "00:00", "Sunday"),
            ),
            "neonGARDEN (EDCO)" to listOf(
                ArtistSlot("Ultrathem", "13:00", "15:00", "Sunday"),
                ArtistSlot("SHDW", "15:00", "16:30", "Sunday"),
                ArtistSlot("Adri\u00E1n Mills", "16:30", "18:00", "Sunday"),
                ArtistSlot("Marlon Hoffstadt (Sunset Set)", "18:00", "19:30", "Sunday"),
                ArtistSlot("Boys Noize B2B Brutalismus 3000", "19:30", "21:00", "Sunday"),
                ArtistSlot("KI/KI", "21:00", "22:30", "Sunday"),
                ArtistSlot("Klangkuenstler", "22:30", "00:00", "Sunday"),
            ),
            "stereoBLOOM (EDCO)" to listOf(
                ArtistSlot("m81!", "13:00", "14:10", "Sunday"),
                ArtistSlot("C\u00F8ntra", "14:10", "15:10", "Sunday"),
                ArtistSlot("Chef Boyarbeatz", "15:10", "16:10", "Sunday"),
                ArtistSlot("Phrva", "16:10", "17:10", "Sunday"),
                ArtistSlot("SIPPY", "17:10", "18:15", "Sunday"),
                ArtistSlot("Know Good", "18:15", "19:20", "Sunday"),
                ArtistSlot("Taiki Nulight", "19:20", "20:30", "Sunday"),
                ArtistSlot("Ravenscoon", "20:30", "21:40", "Sunday"),
                ArtistSlot("Boogie T", "21:40", "22:50", "Sunday"),
                ArtistSlot("TroyBoi", "22:50", "00:00", "Sunday"),
            ),
            // EDC Orlando art cars
            "Casa Bacardi (EDCO)" to listOf(
                ArtistSlot("DJ Fredy Fresco", "14:00", "16:00", "Sunday"),
                ArtistSlot("Edgar V", "16:00", "18:00", "Sunday"),
                ArtistSlot("Eran Hersh", "18:00", "20:00", "Sunday"),
                ArtistSlot("Carola", "20:00", "22:00", "Sunday"),
                ArtistSlot("Purple", "22:00", "00:00", "Sunday"),
            ),
            "Rynobus Art Car (EDCO)" to listOf(
                ArtistSlot("Kaivon (Melodic Bass Special)", "18:00", "19:30", "Sunday"),
                ArtistSlot("Ravenscoon (Deep Bass Odyssey)", "19:30", "21:00", "Sunday"),
                ArtistSlot("Boogie T (Art Car Jam)", "21:00", "22:30", "Sunday"),
            ),
            "Boombox Art Car (EDCO)" to listOf(
                ArtistSlot("C\u00F8ntra", "18:00", "19:30", "Sunday"),
                ArtistSlot("A Little Sound (DnB Session)", "19:30", "21:00", "Sunday"),
                ArtistSlot("Taiki Nulight (Bassline Art Car)", "21:00", "22:30", "Sunday"),
            ),
            "Corona Electric Beach (EDCO)" to listOf(
                ArtistSlot("Ian Asher", "16:00", "17:30", "Sunday"),
                ArtistSlot("AR/CO (Vocal Club Set)", "17:30", "19:00", "Sunday"),
                ArtistSlot("Alok (Brazilian Bass Beach)", "19:00", "20:30", "Sunday"),
                ArtistSlot("Meduza (Deep House Sunset)", "20:30", "22:00", "Sunday"),
            ),
            // EDC Orlando afters
            "The Vanguard (EDCO Afters)" to listOf(
                ArtistSlot("Space 92", "23:00", "00:30", "Sunday"),
                ArtistSlot("Slander [Official Afterparty]", "00:00", "01:30", "Sunday"),
                ArtistSlot("Bodyhi by Alesso", "00:30", "02:30", "Sunday"),
            ),
            "Home Bass Orlando (EDCO Afters)" to listOf(
                ArtistSlot("Lee Reynolds b2b Porky", "23:00", "00:30", "Sunday"),
                ArtistSlot("Mikey Lion b2b Justin Martin", "00:30", "02:15", "Sunday"),
                ArtistSlot("Malaa [Afterhours]", "02:15", "04:00", "Sunday"),
                ArtistSlot("Leotrix [Sunrise Special]", "04:00", "06:00", "Sunday"),
            ),
            "Celine Orlando (EDCO Afters)" to listOf(
                ArtistSlot("Devault (Will Sass, Tricade)", "22:00", "02:30", "Sunday"),
            ),
            "Elixir Orlando (EDCO Afters)" to listOf(
                ArtistSlot("Meduza", "22:00", "02:30", "Sunday"),
            ),
            "Hotel EDC @ Margaritaville (EDCO Afters)" to listOf(
                ArtistSlot("Boys Noize [Sunrise Closing]", "00:00", "03:00", "Sunday"),
            ),
            // Coachella
            "Coachella Stage" to listOf(
                ArtistSlot("Doja Cat", "22:25", "00:00", "Sunday"),
                ArtistSlot("J Balvin", "20:20", "21:20", "Sunday"),
                ArtistSlot("Carin Le\u00F3n", "17:25", "18:15", "Sunday"),
                ArtistSlot("Rene\u00E9 Rapp", "16:05", "16:55", "Sunday"),
                ArtistSlot("Ludacris", "14:50", "15:35", "Sunday"),
            ),
            "Outdoor Theatre" to listOf(
                ArtistSlot("Khruangbin", "21:25", "22:35", "Sunday"),
                ArtistSlot("Jhen\u00E9 Aiko", "19:50", "20:45", "Sunday"),
                ArtistSlot("The Rose", "18:25", "19:15", "Sunday"),
                ArtistSlot("Taking Back Sunday", "17:05", "17:55", "Sunday"),
            ),
            "Sahara Tent" to listOf(
                ArtistSlot("John Summit", "22:55", "00:15", "Sunday"),
                ArtistSlot("BICEP (Chroma AV DJ)", "21:20", "22:25", "Sunday"),
                ArtistSlot("DJ Snake", "19:45", "20:50", "Sunday"),
                ArtistSlot("Anyma", "18:15", "19:15", "Sunday"),
            ),
            "Mojave" to listOf(
                ArtistSlot("Victoria Mon\u00E9t", "22:30", "23:45", "Sunday"),
                ArtistSlot("Lil Yachty", "21:05", "21:55", "Sunday"),
                ArtistSlot("Barry Can't Swim", "19:45", "20:35", "Sunday"),
            ),
            "Yuma" to listOf(
                ArtistSlot("ARTBAT", "22:30", "00:00", "Sunday"),
                ArtistSlot("Folamour", "21:00", "22:30", "Sunday"),
                ArtistSlot("Carlita", "19:30", "21:00", "Sunday"),
            ),
            "Quasar" to listOf(
                ArtistSlot("Jamie xx B2B Floating Points B2B Daphni", "17:30", "22:30", "Sunday"),
            ),
            "Do LaB" to listOf(
                ArtistSlot("Alesso (Body Hi)", "21:30", "23:00", "Sunday"),
                ArtistSlot("DJ Tennis", "20:00", "21:30", "Sunday"),
                ArtistSlot("Sidepiece", "18:30", "20:00", "Sunday"),
            ),
            // Ultra
            "Ultra Main Stage" to listOf(
                ArtistSlot("Swedish House Mafia", "20:45", "22:00", "Sunday"),
                ArtistSlot("Calvin Harris", "19:15", "20:30", "Sunday"),
                ArtistSlot("Zedd", "17:45", "19:00", "Sunday"),
                ArtistSlot("Steve Aoki", "16:15", "17:30", "Sunday"),
            ),
            "RESISTANCE Megastructure" to listOf(
                ArtistSlot("Carl Cox", "20:00", "22:00", "Sunday"),
                ArtistSlot("Peggy Gou", "18:30", "20:00", "Sunday"),
                ArtistSlot("Solomun", "17:00", "18:30", "Sunday"),
                ArtistSlot("ANOTR", "15:30", "17:00", "Sunday"),
            ),
            "Worldwide Stage" to listOf(
                ArtistSlot("Illenium", "20:30", "22:00", "Sunday"),
                ArtistSlot("Kayzo", "19:00", "20:15", "Sunday"),
                ArtistSlot("Wooli", "17:30", "18:45", "Sunday"),
                ArtistSlot("Sullivan King", "16:00", "17:15", "Sunday"),
            ),
            "Live Stage" to listOf(
                ArtistSlot("Rufus Du Sol", "20:30", "22:00", "Sunday"),
                ArtistSlot("Elderbrook", "19:00", "20:15", "Sunday"),
                ArtistSlot("Bob Moses", "17:30", "18:45", "Sunday"),
            ),
            "RESISTANCE The Cove" to listOf(
                ArtistSlot("John Summit", "20:00", "22:00", "Sunday"),
                ArtistSlot("Dom Dolla", "18:30", "20:00", "Sunday"),
                ArtistSlot("Chris Lake", "17:00", "18:30", "Sunday"),
            ),
        ),
    )

    // ==================== TIME UTILITIES ====================

    /**
     * Convert a time string like "12:45" or "04:14" to minutes since midnight (for sorting).
     * Times before 08:00 are treated as 24+ hours to sort after midnight.
     */
    fun parseMinutes(timeStr: String): Int {
        // Surrounding whitespace is stripped before splitting, so " 04:14 " parses like "04:14".
        // Splitting on ':' gives one element per field; a third field, such as the seconds in
        // "12:45:30", is ignored. The value is only a sort key, not a true minute of the day:
        // every time from 00:00 to 07:59 maps to 1440 or more.
        val parts = timeStr.trim().split(":")
        // Input without a colon, such as "" or "TBD", yields a single element and returns 0
        // without the late-night shift. Every well-formed time from 08:00 on gives at least 480,
        // and every shifted time at least 1440, so such input sorts ahead of all real sets.
        if (parts.size < 2) return 0
        // A non-numeric hour, e.g. "ab:30", becomes 0 here and then gets the +1440 shift because 0
        // < 8. It returns 1470, the same key as "00:30", unlike the colon-less case above, which
        // stays at 0. Hours are not range-checked: "24:00" gives 1440, equal to shifted "00:00". A
        // digit string beyond Int range fails to parse and also becomes 0, and a negative hour
        // such as "-1:00" is below 8, giving -60 + 1440 = 1380.
        val hours = parts[0].toIntOrNull() ?: 0
        // Minutes are not clamped to 0-59, so "10:75" yields 675, the same as "11:15". An empty or
        // non-numeric minute field counts as 0: "10:" splits into "10" and an empty string and
        // returns 600.
        val mins = parts[1].toIntOrNull() ?: 0
        // Worked examples: "12:45" gives 12*60+45 = 765, returned unchanged; "04:14" gives 254,
        // which becomes 1694 after the shift below. For a set from "23:00" to "00:00" the keys are
        // 1380 and 1440, so the end is greater than the start and the 60-minute length needs no
        // wrap handling. The 8-hour cutoff matches currentDay's shift, so a day's post-midnight
        // sets sort after its evening sets. A parsed hour as large as 40000000 overflows hours *
        // 60 silently, because Int arithmetic wraps.
        val total = hours * 60 + mins
        // Times before 08:00 are "late night" — add 24h so they sort last
        return if (hours < 8) total + 1440 else total
    }

    /**
     * Get all sets for the given day (falling back to Friday), optionally filtered by a search query.
     * When query matches a festival name, show ALL sets for that festival's stages.
     */
    fun setsForDay(day: String, query: String? = null): List<Pair<String, List<ArtistSlot>>> {
        // The lookup uses the exact, case-sensitive key, so "friday", "Monday" or an empty string
        // all miss and get Friday's list, and the caller cannot tell that from a real Friday.
        // schedules holds a "Friday" key, so the trailing emptyList is used only if that key is
        // removed. Stages keep their declaration order, and each slot list keeps its literal
        // order, which is not always chronological. Friday's "Coachella Stage" list starts at
        // "23:20" and ends at "16:45", so callers wanting time order have to sort, for instance by
        // parseMinutes of the start time.
        val allStages = schedules[day] ?: schedules["Friday"] ?: emptyList()

        // A null, empty or whitespace-only query returns the day's list object itself from the
        // read-only schedules map, unfiltered. On this path matchesFilter therefore never sees a
        // blank query.
        if (query.isNullOrBlank()) return allStages

        // Each stage is kept or dropped along with its whole slot list; only the stage name is
        // tested, never artist names or times, and filter keeps the surviving stages in their
        // original order. Worked example: Saturday with "nocturnal" keeps "Mystic Wild" and "Dawn
        // Mountain" with all their slots and drops every other stage. A query naming only an
        // artist reaches matchesFilter's else branch for every stage and returns an empty list; it
        // does not fall back to the unfiltered list.
        return allStages.filter { (stageName, _) ->
            matchesFilter(stageName, query)
        }
    }

    /**
     * Check if a stage should be shown for the given filter query.
     * A festival name in the query (e.g. "EDC Las Vegas", "Coachella") selects that festival's stages;
     * any other non-blank query matches no stage.
     */
    fun matchesFilter(stageName: String, query: String?): Boolean {
        // Null or blank accepts every stage, which agrees with setsForDay's unfiltered result when
        // this function is called on its own.
        if (query.isNullOrBlank()) return true
        // The query is lower-cased so that "EDCO", "Edco" and "edco" select the same stages.
        // Kotlin's lowercase() uses the root locale, so the result does not depend on the device
        // language.
        val q = query.lowercase()
        // Stage names use mixed case, such as "kineticFIELD (EDCO)", which becomes "kineticfield
        // (edco)". Every keyword below is written in lower case to line up with these two
        // lower-cased strings.
        val s = stageName.lowercase()

        // Branches are tried top to bottom, and the first query keyword found wins. These are
        // substring tests, so extra words do no harm: "show coachella stages" selects the
        // "coachella" group. Order decides mixed queries. "wakaan ultra" only ever reaches the
        // first group, and any query containing "hard" that missed the earlier branches, such as
        // "hardcore", selects the "hard" group. In the first branch, "Aurora Plains" is not caught
        // by "aura", because "aurora" does not contain that substring.
        return when {
            // === Festival full names → show ALL their stages ===
            q.contains("wakaan") -> s.contains("aura") || s.contains("halo") ||
                    s.contains("chakra") || s.contains("prism")
            // The stage names in schedules that belong to this group are "NiteHarts Main Stage",
            // "VALORANT @ NITEHARTS '26" and "NiteHarts Afters @ Pechanga Arena". Each contains
            // "niteharts" once lower-cased. The "pechanga", "valorant" and "val sound" tests also
            // match other stages keys such as "Pechanga Arena (Afters)" or "Val Sound Truck" when
            // this function is called on those names directly.
            q.contains("niteharts") -> s.contains("niteharts") || s.contains("pechanga") ||
                    s.contains("valorant") || s.contains("val sound") || s.contains("val truck")
            // Names containing "edco" or "orlando" are rejected first, so "kineticFIELD (EDCO)"
            // fails even though it contains "kinetic", while plain "kineticFIELD" passes. Only the
            // full "edc las vegas" phrase or "edclv" enters this branch. A bare "edc" query
            // contains neither, nor "edc orlando" or "edco", so it falls through every branch and
            // returns false for all stages. Because this branch comes first, a query holding both
            // "edclv" and "edco" is handled here.
            q.contains("edc las vegas") || q.contains("edclv") -> !s.contains("edco") &&
                    !s.contains("orlando") && (s.contains("kinetic") || s.contains("circuit") ||
                    s.contains("cosmic") || s.contains("basspod") || s.contains("wasteland") ||
                    s.contains("neongarden") || s.contains("quantum") || s.contains("stereobloom") ||
                    s.contains("bionic"))
            // "bacardi", "rynobus" and "corona electric" are needed for art-car and
            // beach entries. "Casa Bacardi" appears without "(EDCO)" as a second key in stages.
            // This branch is only reached when the query did not already match the Las Vegas
            // keywords above.
            q.contains("edc orlando") || q.contains("edco") -> s.contains("edco") ||
                    s.contains("orlando") || s.contains("bacardi") || s.contains("rynobus") ||
                    s.contains("corona electric")
            // Stage names are matched on "harder" and "hard stage", plus the colour words
            // "purple", "pink" and "green" for the tent and stage keys in that block of stages.
            // The query test is a bare "hard" substring, so "harder", "hard stage" and "hardcore"
            // all land here. A query such as "edco hard" never gets here, because the earlier
            // branch takes it. In schedules only "HARD Stage" and "HARDER Stage" carry sets, on
            // Saturday and Sunday.
            q.contains("hard") -> s.contains("harder") || s.contains("hard stage") ||
                    s.contains("purple") || s.contains("pink") || s.contains("green")
            // Fragments are matched inside stage names, so "Rave Cave" is caught by "cave" and
            // "Beatbox Boombox" by "beatbox". "Boombox Art Car (EDCO)" lacks "beatbox" and is not
            // caught, and "RESISTANCE The Cove" does not contain "cave". In schedules only "Mystic
            // Wild" and "Dawn Mountain" carry sets, on Saturday and Sunday, so this query yields
            // an empty list on the other three days.
            q.contains("nocturnal") -> s.contains("mystic") || s.contains("wolves") ||
                    s.contains("dawn") || s.contains("labyrinth") || s.contains("aurora") ||
                    s.contains("sunken") || s.contains("cave") || s.contains("beatbox")
            // Either word alone is enough, so any query containing "lost" or "lands", including
            // "islands", selects this group. On Thursday it keeps "Prehistoric Stage" and "The
            // Crater". Wednesday's only stage is "Halo Stage", so there the result is empty.
            q.contains("lost") || q.contains("lands") -> s.contains("prehistoric") ||
                    s.contains("wompy") || s.contains("crater") || s.contains("subsidia") ||
                    s.contains("forest") || s.contains("raptor") || s.contains("asteroid")
            // The spaced "do lab" matches the "Do LaB" key once lower-cased, and "dolab" matches a
            // spelling without the space. On Thursday this group yields "Coachella Stage" and
            // "Sahara Tent"; Friday to Sunday add Outdoor Theatre, Mojave, Yuma, Quasar and Do
            // LaB. Gobi, Sonora and Heineken House have coordinates in stages but no entries in
            // schedules, so setsForDay never returns them.
            q.contains("coachella") -> s.contains("coachella") || s.contains("outdoor") ||
                    s.contains("sahara") || s.contains("mojave") || s.contains("gobi") ||
                    s.contains("sonora") || s.contains("yuma") || s.contains("quasar") ||
                    s.contains("do lab") || s.contains("dolab") || s.contains("heineken")
            // This is the last keyword branch, reached only when no earlier keyword appears, so
            // "ultra hard" gets the "hard" group instead. The fragments "live stage", "cove" and
            // "radio" would also select any other stage name that contains them. Worked example:
            // Friday with "umf" keeps Ultra Main Stage, RESISTANCE Megastructure, Worldwide Stage,
            // Live Stage and RESISTANCE The Cove. UMF Radio Stage and Oasis Stage have coordinates
            // but no sets in schedules, so they do not appear.
            q.contains("ultra") || q.contains("umf") -> s.contains("ultra main") ||
                    s.contains("megastructure") || s.contains("live stage") ||
                    s.contains("worldwide") || s.contains("cove") || s.contains("radio") ||
                    s.contains("oasis")

            else -> false
        }
    }
}
