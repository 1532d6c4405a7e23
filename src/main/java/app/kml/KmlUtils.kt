/*
 * Collects static helpers used across the app: index and range checks that build formatted
 * messages, small coroutine-context element operations, naming and signature helpers over
 * reflection metadata, an emoji font provider lookup, and a KMZ/KML reader. The reader is the main
 * data path. parseKmzStream unzips the archive, decodes images into a map keyed by several path
 * variants, and passes the KML bytes to parseKmlStream. That method walks pull-parser events and
 * uses a folder stack and per-element flags to build overlays, points and categories into a
 * KmlData. isIgnoredName and stripPoiPrefix filter and clean the names along the way.
 * findEmojiFontProvider chains findSystemFontProvider and fontRequestCerts to build a font config.
 */
package app.kml

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.EditText
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.collections.CollectionBuilder
import app.collections.EnumEntryList
import app.common.Checks
import app.common.Extensions
import app.common.Formats
import app.coroutines.ContextCombiner
import app.futures.FutureState
import app.futures.ListenerNode
import app.futures.WaiterNode
import app.result.ResultFailure
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.io.StringWriter
import java.util.Collections
import java.util.Locale
import java.util.Stack
import java.util.zip.ZipInputStream
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import reflect.builtins.KnownNames
import reflect.descriptors.ClassInfo
import reflect.descriptors.TypeParameterInfo
import reflect.fields.FieldSignatures
import reflect.jvm.JvmNames
import reflect.jvmproto.JvmExtensions
import reflect.jvmproto.PropertySignature
import reflect.members.SignatureConverters
import reflect.metadata.NameResolver
import reflect.metadata.RequirementTable
import reflect.names.ClassIdentifier
import reflect.names.QualifiedName
import reflect.naming.DescriptorNames
import reflect.platform.ClassMapping
import reflect.proto.PropertyProto
import reflect.proto.RequirementTableProto
import reflect.resolve.ValueClasses
import reflect.scopes.ChainedScope
import reflect.scopes.EmptyScope
import reflect.scopes.IntersectionScope
import reflect.scopes.Scope
import reflect.signatures.MappingConfig
import reflect.signatures.MemberSignature
import reflect.tables.TypeTable
import reflect.typeutil.TypeParameters
import reflect.types.TypeInfo

/**
 * Declares abstract operations over FutureState, WaiterNode and ListenerNode that subclasses
 * implement; none of the companion helpers call them.
 */
abstract class KmlUtils {

    abstract fun putNext(waiter: WaiterNode?, next: WaiterNode?)

    abstract fun putThread(waiter: WaiterNode?, thread: Thread?)

    abstract fun casListeners(future: FutureState?, expected: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun casValue(future: FutureState?, expected: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: FutureState?, expected: WaiterNode?, update: WaiterNode?): Boolean

    abstract fun swapListeners(future: FutureState?): ListenerNode?

    abstract fun swapWaiters(future: FutureState?): WaiterNode?

    companion object {

        // An empty context yields the element alone; otherwise the context's elements are folded
        // with element as the starting accumulator and ContextCombiner deciding how each one is
        // merged in.
        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
            if (context !== EmptyCoroutineContext) context.fold<CoroutineContext>(element, ContextCombiner) else element

        // Reads until the reader reports end of stream, so an empty reader gives an empty string;
        // the reader is not closed here and stays the caller's to close.
        @JvmStatic
        @Throws(IOException::class)
        fun readAll(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            // Only a negative count ends the loop; a read of zero characters just loops again.
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        // Returns true when the classifier is an inline value class other than Result, or when the
        // type itself is a value class type. Because && binds tighter than ||, the Result
        // exclusion applies only to the first test.
        @JvmStatic
        fun requiresMangling(type: TypeInfo): Boolean {
            val classifier = type.typeConstructor().classifier()
            if (classifier != null &&
                (ValueClasses.isValueClass(classifier) && ValueClasses.isInlineClass(classifier) &&
                    DescriptorNames.fqNameOf(classifier as ClassInfo) != KnownNames.RESULT ||
                    ValueClasses.isValueClassType(type))
            ) {
                return true
            }
            // A type parameter needs mangling when its upper bound does
            val typeParameter = type.typeConstructor().classifier() as? TypeParameterInfo
            // The recursion follows bounds, so T : U, U : SomeInlineClass resolves through U to
            // true; a non-parameter, non-value classifier ends with false.
            return typeParameter != null && requiresMangling(TypeParameters.representativeUpperBound(typeParameter))
        }

        // Builds the key as the class's JVM internal name, a dot, and the property name.
        @JvmStatic
        fun getInternalMemberName(
            classDescriptor: ClassInfo,
            propertyName: String,
        ): String {
            val fqName = DescriptorNames.fqNameOf(classDescriptor).toUnsafe()
            // Kotlin classes with a Java counterpart in ClassMapping use that counterpart's
            // internal name; all other classes have it computed from the descriptor with the
            // default mapping config.
            val classId = ClassMapping.mapKotlinToJava(fqName)
            val internalName = if (classId != null) {
                JvmNames.internalNameOf(classId)
            } else {
                Formats.computeInternalName(classDescriptor, MappingConfig.DEFAULT)
            }
            return "$internalName.$propertyName"
        }

        // An index at or past the end is ignored silently; a negative index still throws
        // ArrayIndexOutOfBoundsException from the array access.
        @JvmStatic
        fun clearSlot(index: Int, array: Array<Any?>) {
            if (index < array.size) {
                array[index] = null
            }
        }

        // Pairs with createFailure: only a ResultFailure rethrows its stored exception, and any
        // other value, including null, passes through.
        @JvmStatic
        fun throwOnFailure(value: Any?) {
            if (value is ResultFailure) {
                throw value.exception
            }
        }

        // Splits a top-level name into package and class, so a.b.C becomes package a.b with class
        // C.
        @JvmStatic
        fun topLevelClassId(topLevelFqName: QualifiedName): ClassIdentifier =
            ClassIdentifier(topLevelFqName.parent(), topLevelFqName.shortName())

        // Valid indexes run from 0 to size - 1. For index 5 and size 3, the message reads as index
        // (5) must be less than size (3).
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                // A negative size is reported as an argument error only when the index itself is
                // non-negative; a negative index is reported first.
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                Formats.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                Formats.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Maps exactly the four listed codes to names; any other value throws an
        // IllegalArgumentException with no message.
        @JvmStatic
        fun priorityName(priority: Int): String =
            when (priority) {
                100 -> "HIGH_ACCURACY"
                102 -> "BALANCED_POWER_ACCURACY"
                104 -> "LOW_POWER"
                105 -> "PASSIVE"
                else -> throw IllegalArgumentException()
            }

        // Position checks allow index == size, so for size 3 the values 0 through 3 pass and 4
        // fails.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndexMessage(index, size, "index"))
            }
        }

        // Accepts 0 <= start <= end <= size. An out-of-range start is reported first, then an
        // out-of-range end, and only then an end before start. For example, start 2, end 1, size 3
        // reports the end index as less than the start index.
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            Formats.lenientFormat(
                                "end index (%s) must not be less than start index (%s)", end, start,
                            )
                        } else {
                            badPositionIndexMessage(end, size, "end index")
                        }
                    } else {
                        badPositionIndexMessage(start, size, "start index")
                    },
                )
            }
        }

        // Used by checkPositionIndex and checkPositionIndexes. A negative index is described
        // before size is checked, so index -1 with size -5 gets the negative-index message rather
        // than an exception.
        @JvmStatic
        fun badPositionIndexMessage(index: Int, size: Int, description: String): String {
            if (index < 0) {
                return Formats.lenientFormat("%s (%s) must not be negative", description, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return Formats.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size)
        }

        // Same rules and order as badPositionIndexMessage, but formatted through
        // Formats.formatTemplate; checkIndexRange relies on it.
        @JvmStatic
        fun positionIndexMessage(index: Int, size: Int, description: String): String {
            if (index < 0) {
                return Formats.formatTemplate("%s (%s) must not be negative", description, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return Formats.formatTemplate("%s (%s) must not be greater than size (%s)", description, index, size)
        }

        // Freezes the builder and hands back the shared EMPTY instance when nothing was added.
        // readOnly is set on the passed builder in both cases.
        @JvmStatic
        fun buildCollection(builder: CollectionBuilder): CollectionBuilder {
            builder.checkMutable()
            builder.readOnly = true
            return if (builder.length <= 0) CollectionBuilder.EMPTY else builder
        }

        // Same logic and messages as checkElementIndex, formatted through Formats.formatTemplate
        // instead.
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                Formats.formatTemplate("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                Formats.formatTemplate("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Same acceptance rule and message order as checkPositionIndexes, built with
        // positionIndexMessage.
        @JvmStatic
        fun checkIndexRange(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            Formats.formatTemplate(
                                "end index (%s) must not be less than start index (%s)", end, start,
                            )
                        } else {
                            positionIndexMessage(end, size, "end index")
                        }
                    } else {
                        positionIndexMessage(start, size, "start index")
                    },
                )
            }
        }

        // Trims first, then drops a four-character poi_ prefix in any letter case, so " POI_Stage
        // " becomes "Stage" and "Stage" is left unchanged.
        @JvmStatic
        fun String.stripPoiPrefix(): String {
            val n = trim()
            return if (n.startsWith("poi_", ignoreCase = true)) n.substring(4) else n
        }

        // Returns the first content provider for the emoji font action whose application has
        // FLAG_SYSTEM set, or null if there is none. Entries missing providerInfo or
        // applicationInfo are skipped.
        private fun findSystemFontProvider(context: Context): ProviderInfo? {
            val packageManager = context.packageManager
            // Fails immediately if the context has no package manager, since the query below needs
            // one.
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")

            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val resolveInfos =
                packageManager.queryIntentContentProviders(intent /* intent */, 0 /* flags */)

            var bestProvider: ProviderInfo? = null
            for (resolveInfo in resolveInfos) {
                val providerInfo: ProviderInfo = resolveInfo.providerInfo ?: continue
                val applicationInfo = providerInfo.applicationInfo ?: continue

                if ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    bestProvider = providerInfo
                    break
                }
            }

            return bestProvider
        }

        // Returns null when no system provider exists or its package cannot be found. Otherwise
        // the config uses the provider's authority, package, a fixed query and that package's
        // signing certificates.
        @JvmStatic
        fun findEmojiFontProvider(context: Context): FontRequestEmojiCompatConfig? {
            val provider = findSystemFontProvider(context)

            val request =
                if (provider != null) {
                    try {
                        FontRequest(
                            provider.authority,
                            provider.packageName,
                            "emojicompat-emoji-font",
                            fontRequestCerts(provider.packageName, context.packageManager),
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        // The NameNotFoundException comes from fontRequestCerts looking up the
                        // provider package; it is logged and treated the same as having no
                        // provider.
                        Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                        null
                    }
                } else {
                    null
                }

            return if (request != null) FontRequestEmojiCompatConfig(context, request) else null
        }

        // An empty requirement list maps to the shared EMPTY table instead of a new instance.
        @JvmStatic
        fun buildVersionRequirementTable(table: RequirementTableProto): RequirementTable =
            if (table.requirementList.size == 0) {
                RequirementTable.EMPTY
            } else {
                RequirementTable(table.requirementList)
            }

        // Collects each type's member scope. Zero types give the empty scope and one type gives
        // its scope unchanged. Two or more are chained under message and wrapped in an
        // IntersectionScope, so types A and B yield IntersectionScope(ChainedScope(message, [A
        // scope, B scope])).
        @JvmStatic
        fun createCompositeType(message: String, types: Collection<TypeInfo>): Scope {
            val scopes = Checks.toCompactList(types.map { it.memberScope() })
            val chained = when (scopes.itemCount) {
                0 -> EmptyScope.INSTANCE
                1 -> scopes[0]
                else -> ChainedScope(message, scopes.toTypedArray())
            }
            if (scopes.itemCount <= 1) {
                return chained
            }
            return IntersectionScope(chained)
        }

        // The wrapped exception is what throwOnFailure rethrows later.
        @JvmStatic
        fun createFailure(exception: Throwable): ResultFailure = ResultFailure(exception)

        // Each call returns a new builder constructed with 10; buildCollection later freezes it.
        @JvmStatic
        fun newCollectionBuilder(): CollectionBuilder = CollectionBuilder(10)

        @JvmStatic
        fun enumEntriesOf(entries: Array<Enum<*>>): EnumEntryList = EnumEntryList(entries)

        // A single element folds by applying operation once, with initial as the accumulator.
        @JvmStatic
        fun <R> foldElement(
            element: CoroutineContext.Element,
            initial: R,
            operation: (R, CoroutineContext.Element) -> R,
        ): R = operation(initial, element)

        // Expects slash-separated packages. For example, a/b/C.D gives package a.b and class C.D.
        // With a/b/`x/y` the slash search stops at the backtick, giving package a.b and class x/y
        // once backticks are removed.
        @JvmStatic
        fun classIdFromString(string: String, isLocal: Boolean): ClassIdentifier {
            val backtick = string.indexOf('`')
            // Package separators are only searched before a backtick-quoted part
            val lastSlash = string.lastIndexOf("/", if (backtick == -1) string.length else backtick)
            var packageName = ""
            val className: String
            if (lastSlash == -1) {
                className = string.replace("`", "")
            } else {
                packageName = string.substring(0, lastSlash).replace('/', '.')
                className = string.substring(lastSlash + 1).replace("`", "")
            }
            return ClassIdentifier(QualifiedName(packageName), QualifiedName(className), isLocal)
        }

        // Keys are compared with equals, and a match returns the element itself.
        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
            if (element.key != key) null else element

        // Returns null when the proto has no JVM property-signature extension. requireHasGetter
        // takes precedence and answers from the field signature, with mustExist used only there.
        // requireHasSetter answers from the synthetic method only when bit 2 of bitField is set.
        // With both flags false, which is the default, the result is always null.
        @JvmStatic
        fun readPropertySignature(
            proto: PropertyProto,
            nameResolver: NameResolver,
            typeTable: TypeTable,
            requireHasGetter: Boolean = false,
            requireHasSetter: Boolean = false,
            mustExist: Boolean = true,
        ): MemberSignature? {
            val extension = Extensions.extensionOrNull(proto, JvmExtensions.propertySignature) as PropertySignature?
                ?: return null

            if (requireHasGetter) {
                val fieldSignature = FieldSignatures.fieldSignatureOf(proto, nameResolver, typeTable, mustExist)
                    ?: return null
                return SignatureConverters.toMemberSignature(fieldSignature)
            }

            // The synthetic method signature is its resolved name followed directly by its
            // resolved descriptor, with no separator.
            if (requireHasSetter && (extension.bitField and 2) == 2) {
                val syntheticMethod = extension.syntheticMethod
                return MemberSignature(
                    nameResolver.getString(syntheticMethod.name) +
                        nameResolver.getString(syntheticMethod.desc),
                )
            }
            return null
        }

        // An inputType of 0 is InputType.TYPE_NULL, so this is true for any field that declares
        // some input type.
        @JvmStatic
        fun hasInputType(text: EditText): Boolean = text.inputType != 0

        // Puts every signing certificate of the package into one set and wraps it as the only
        // entry, since FontRequest takes a list of certificate sets. A missing package throws
        // NameNotFoundException to the caller.
        private fun fontRequestCerts(providerPackage: String, packageManager: PackageManager): List<List<ByteArray>> {
            val signatures =
                packageManager.getPackageInfo(providerPackage,
                    PackageManager.GET_SIGNATURES).signatures!!

            var certs = mutableListOf<ByteArray>()
            for (signature in signatures) {
                certs.add(signature.toByteArray())
            }

            return Collections.singletonList(certs.toList())
        }

        // The returned list holds exactly one element and cannot be modified.
        @JvmStatic
        fun <T> listOfSingle(element: T): List<T> = Collections.singletonList(element)

        /**
         * Parses a KMZ stream to extract overlays and points.
         */
        @JvmStatic
        fun parseKmzStream(
            stream: InputStream,
            sourceName: String,
        ): KmlData? {
            // Each decoded image is stored under four keys so that hrefs in the KML can match it
            // by path or bare file name, in original or lower case; a later image with the same
            // key overwrites an earlier one.
            val imageFiles = LinkedHashMap<String, Bitmap>()
            val kmlBytes: ByteArray
            try {
                // use closes the ZipInputStream, and with it the caller's stream, whether parsing
                // succeeds, returns early or throws.
                ZipInputStream(stream).use { zipInput ->
                    var entry = zipInput.nextEntry
                    var foundKml: ByteArray? = null
                    while (entry != null) {
                        // Lowercasing lets extensions such as .KML or .PNG match.
                        val name = entry.name.lowercase(Locale.ROOT)
                        if (name.endsWith(".kml")) {
                            // If the archive holds several .kml entries, the last one read is the
                            // one parsed.
                            foundKml = zipInput.readBytes()
                        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                            // Decode image data directly from zip input stream
                            val bytes = zipInput.readBytes()
                            val options = BitmapFactory.Options().apply {
                                // RGB_565 stores two bytes per pixel and drops alpha, which halves
                                // memory against the default ARGB_8888.
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            // Bytes that BitmapFactory cannot decode give null, and that entry is
                            // skipped.
                            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                            if (bmp != null) {
                                // For an entry named \images\Map.PNG, the keys become
                                // images/Map.PNG, images/map.png, Map.PNG and map.png.
                                val path = entry.name.replace("\\", "/").removePrefix("/")
                                imageFiles[path] = bmp
                                imageFiles[path.lowercase(Locale.ROOT)] = bmp
                                val fileName = path.substringAfterLast("/")
                                imageFiles[fileName] = bmp
                                imageFiles[fileName.lowercase(Locale.ROOT)] = bmp
                            }
                        }
                        entry = zipInput.nextEntry
                    }
                    // An archive with no KML returns null straight from parseKmzStream through the
                    // inline use block, after the stream is closed.
                    kmlBytes = foundKml ?: return null
                }
            } catch (e: Exception) {
                // Any unzip or decode failure discards every image decoded so far and returns
                // null.
                Log.e("WatchKmlLoader", "Error unzipping KMZ stream", e)
                return null
            }

            // The KML is parsed from an in-memory copy, so the zip stream is no longer needed at
            // this point.
            return parseKmlStream(kmlBytes.inputStream(), imageFiles, sourceName)
        }

        /**
         * Parses raw KML bytes to extract overlays and points.
         */
        private fun parseKmlStream(
            stream: InputStream,
            imageFiles: Map<String, Bitmap>,
            sourceName: String,
        ): KmlData {
            val overlays = mutableListOf<OverlayInfo>()
            val points = mutableListOf<MapPoint>()
            // A mutable set keeps insertion order, so categories are returned in the order they
            // were first seen, with no duplicates.
            val categoriesSet = mutableSetOf<String>()

            // Holds one entry per open Folder element; an empty string marks a folder whose name
            // has not been read yet.
            val currentFolder = Stack<String>()
            // Turns dir/mapfest_summer_camp.kmz into mapfest_summer_camp, then summer_camp, then
            // summer camp, and finally Summer Camp.
            val baseFilename = sourceName.substringAfterLast("/")
                .substringBeforeLast(".")
                .replace("mapfest_", "")
                .replace("_", " ")
                .split(" ").joinToString(" ") { word ->
                    word.replaceFirstChar { char -> char.uppercase() }
                }

            try {
                val factory = XmlPullParserFactory.newInstance()
                // With namespaces on, parser.name returns local names, so prefixed tags still
                // match the comparisons below.
                factory.isNamespaceAware = true
                val parser = factory.newPullParser()
                // A null encoding lets the parser detect the encoding from the document itself.
                parser.setInput(stream, null)

                var eventType = parser.eventType
                // Collects text since the most recent start tag, so at a leaf element's end tag it
                // holds exactly that element's content.
                val currentTag = StringBuilder()
                var inGroundOverlay = false
                var currentOverlayName = ""
                var currentHref = ""
                var north = 0.0
                var south = 0.0
                var east = 0.0
                var west = 0.0
                var rotation = 0.0

                var inPlacemark = false
                var placemarkName = ""
                var placemarkCoords = ""
                var inExtent = false

                try {
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // Text events have no name, so they see an empty string and match no tag
                        // branch.
                        val tagName = parser.name ?: ""

                        when (eventType) {
                            XmlPullParser.START_TAG -> {
                                // Clearing here makes sure a leaf end tag sees only its own text
                                // and not text left over from an earlier element.
                                currentTag.setLength(0)
                                when {
                                    tagName.equals("Folder", ignoreCase = true) -> {
                                        currentFolder.push("")
                                    }
                                    tagName.equals("GroundOverlay", ignoreCase = true) -> {
                                        // Resetting on each GroundOverlay keeps an overlay that
                                        // lacks some child elements from inheriting values from
                                        // the previous one.
                                        inGroundOverlay = true
                                        currentOverlayName = ""
                                        currentHref = ""
                                        north = 0.0
                                        south = 0.0
                                        east = 0.0
                                        west = 0.0
                                        rotation = 0.0
                                    }
                                    tagName.equals("LatLonBox", ignoreCase = true) -> {
                                        inExtent = true
                                    }
                                    tagName.equals("Placemark", ignoreCase = true) -> {
                                        inPlacemark = true
                                        placemarkName = ""
                                        placemarkCoords = ""
                                    }
                                    tagName.equals("Point", ignoreCase = true) ||
                                    tagName.equals("Polygon", ignoreCase = true) ||
                                    tagName.equals("LineString", ignoreCase = true) ||
                                    tagName.equals("LinearRing", ignoreCase = true) -> {
                                        // geometry start tags carry no state
                                    }
                                }
                            }
                            XmlPullParser.TEXT -> {
                                // Text may arrive in several events, for example around entities,
                                // so chunks are appended rather than replaced.
                                currentTag.append(parser.text)
                            }
                            XmlPullParser.END_TAG -> {
                                val text = currentTag.toString().trim()

                                when {
                                    // A name goes to an open overlay first, then to an open
                                    // placemark, and only otherwise to the innermost folder. A
                                    // name outside any folder, such as a document name, is
                                    // dropped.
                                    tagName.equals("name", ignoreCase = true) -> {
                                        if (inGroundOverlay) {
                                            currentOverlayName = text
                                        } else if (inPlacemark) {
                                            placemarkName = text
                                        } else if (currentFolder.isNotEmpty() && currentFolder.peek().isEmpty()) {
                                            // The first name inside an unnamed folder becomes its label
                                            currentFolder.pop()
                                            currentFolder.push(text)
                                            // An ignored name still becomes the folder's label on
                                            // the stack, so later names in the same folder cannot
                                            // replace it; it is just not listed as a category.
                                            if (!text.isIgnoredName()) {
                                                categoriesSet.add(text)
                                            }
                                        }
                                    }
                                    tagName.equals("href", ignoreCase = true) && inGroundOverlay -> {
                                        // The href is normalized the same way as zip entry paths,
                                        // so the map lookups below can match.
                                        currentHref = text.replace("\\", "/").removePrefix("/")
                                    }
                                    tagName.equals("north", ignoreCase = true) && inExtent -> {
                                        // Bounds are read only inside a LatLonBox, and text that
                                        // does not parse as a number becomes 0.0.
                                        north = text.toDoubleOrNull() ?: 0.0
                                    }
                                    tagName.equals("south", ignoreCase = true) && inExtent -> {
                                        south = text.toDoubleOrNull() ?: 0.0
                                    }
                                    tagName.equals("east", ignoreCase = true) && inExtent -> {
                                        east = text.toDoubleOrNull() ?: 0.0
                                    }
                                    tagName.equals("west", ignoreCase = true) && inExtent -> {
                                        west = text.toDoubleOrNull() ?: 0.0
                                    }
                                    tagName.equals("rotation", ignoreCase = true) && inExtent -> {
                                        rotation = text.toDoubleOrNull() ?: 0.0
                                    }
                                    // Coordinates outside a placemark, such as in other geometry
                                    // containers, are ignored.
                                    tagName.equals("coordinates", ignoreCase = true) -> {
                                        if (inPlacemark) {
                                            placemarkCoords = text
                                        }
                                    }
                                    tagName.equals("GroundOverlay", ignoreCase = true) -> {
                                        inGroundOverlay = false
                                        // Tries the same four key forms the unzip step stored. For
                                        // Images/Map.PNG that is the exact path, images/map.png,
                                        // Map.PNG and then map.png.
                                        val bitmap = imageFiles[currentHref]
                                            ?: imageFiles[currentHref.lowercase(Locale.ROOT)]
                                            ?: imageFiles[currentHref.substringAfterLast("/")]
                                            ?: imageFiles[currentHref.substringAfterLast("/").lowercase(Locale.ROOT)]

                                        // An overlay whose image is not found in the archive is
                                        // dropped without any log entry.
                                        if (bitmap != null) {
                                            // The first matching branch wins, so a name with both
                                            // camp and map becomes Camping Map. The fest and ll
                                            // tests read the name, while map is tested only in the
                                            // href.
                                            val niceName = when {
                                                currentOverlayName.contains("overhead", ignoreCase = true) ||
                                                currentHref.contains("overhead", ignoreCase = true) ||
                                                currentOverlayName.contains("satellite", ignoreCase = true) ||
                                                currentHref.contains("satellite", ignoreCase = true) ||
                                                currentOverlayName.contains("aerial", ignoreCase = true) ||
                                                currentHref.contains("aerial", ignoreCase = true) -> "Overhead Imagery"

                                                currentOverlayName.contains("camp", ignoreCase = true) ||
                                                currentHref.contains("camp", ignoreCase = true) -> "Camping Map"

                                                currentOverlayName.contains("fest", ignoreCase = true) ||
                                                currentOverlayName.contains("ll", ignoreCase = true) ||
                                                currentHref.contains("fest", ignoreCase = true) ||
                                                currentHref.contains("map", ignoreCase = true) -> "Festival Grounds"

                                                currentOverlayName.isBlank() || currentOverlayName.isIgnoredName() -> {
                                                    // With a blank or ignored name and no keyword, the
                                                    // first accepted overlay becomes "<base> Grounds"
                                                    // and any later one becomes "<base> Camping", based
                                                    // on how many overlays have been added so far.
                                                    if (overlays.isEmpty()) "$baseFilename Grounds" else "$baseFilename Camping"
                                                }

                                                else -> currentOverlayName
                                            }

                                            overlays.add(
                                                OverlayInfo(
                                                    name = niceName,
                                                    href = currentHref,
                                                    bitmap = bitmap,
                                                    north = north,
                                                    south = south,
                                                    east = east,
                                                    west = west,
                                                    rotation = rotation
                                                )
                                            )
                                        }
                                    }
                                    tagName.equals("Placemark", ignoreCase = true) -> {
                                        inPlacemark = false
                                        // Placemarks without coordinates, or with an empty or
                                        // ignored name, produce no point, since isIgnoredName
                                        // treats an empty name as ignored.
                                        if (placemarkCoords.isNotEmpty() && !placemarkName.isIgnoredName()) {
                                            // Parse lon,lat or lon,lat,alt
                                            val coordsClean = placemarkCoords.trim()
                                            // Coordinate tuples are separated by whitespace, and
                                            // each tuple is lon,lat with an optional altitude.
                                            val lines = coordsClean.split(Regex("\\s+"))
                                            var totalLat = 0.0
                                            var totalLng = 0.0
                                            var validCount = 0

                                            for (line in lines) {
                                                val parts = line.split(",")
                                                if (parts.size >= 2) {
                                                    val lng = parts[0].trim().toDoubleOrNull()
                                                    val lat = parts[1].trim().toDoubleOrNull()
                                                    // Any tuple whose latitude or longitude is missing,
                                                    // unparseable or exactly 0.0 is left out of the
                                                    // average.
                                                    if (lat != null && lng != null && lat != 0.0 && lng != 0.0) {
                                                        totalLng += lng
                                                        totalLat += lat
                                                        validCount++
                                                    }
                                                }
                                            }

                                            if (validCount > 0) {
                                                // A line or polygon becomes a single point at the
                                                // mean of its kept vertices; 10,20,0 12,22,0 gives
                                                // latitude 21 and longitude 11.
                                                val finalLat = totalLat / validCount
                                                val finalLng = totalLng / validCount
                                                // Category is the innermost usable folder name, else "General"
                                                val cat = currentFolder.lastOrNull { it.isNotBlank() && !it.isIgnoredName() }
                                                    ?: "General"

                                                val cleanPlacemarkName = placemarkName.stripPoiPrefix()
                                                // The point keeps both the raw name and the name
                                                // with its poi_ prefix removed, and its category is
                                                // registered even when that is "General".
                                                points.add(MapPoint(placemarkName, cleanPlacemarkName, cat, finalLat, finalLng))
                                                categoriesSet.add(cat)
                                            }
                                        }
                                    }
                                    tagName.equals("Point", ignoreCase = true) ||
                                    tagName.equals("Polygon", ignoreCase = true) ||
                                    tagName.equals("LineString", ignoreCase = true) ||
                                    tagName.equals("LinearRing", ignoreCase = true) -> {
                                        // nothing specific needed
                                    }
                                    tagName.equals("LatLonBox", ignoreCase = true) -> {
                                        // Leaving the LatLonBox stops later north, south, east,
                                        // west or rotation tags from overwriting the stored
                                        // bounds.
                                        inExtent = false
                                    }
                                    tagName.equals("Folder", ignoreCase = true) -> {
                                        // The emptiness check keeps an unmatched closing Folder
                                        // tag from throwing EmptyStackException.
                                        if (currentFolder.isNotEmpty()) {
                                            currentFolder.pop()
                                        }
                                    }
                                }
                            }
                        }
                        // A failure while reading events ends the loop, but everything gathered up
                        // to that point is still returned.
                        eventType = parser.next()
                    }
                } catch (e: Exception) {
                    Log.e("WatchKmlLoader", "Error parsing KML", e)
                }
            } catch (e: Exception) {
                // The outer handler covers parser creation and setInput; in every case a KmlData
                // is returned, possibly empty.
                Log.e("WatchKmlLoader", "Error parsing KML", e)
            }

            // Overlays are ordered by display name, and sortedWith is stable, so equal names keep
            // their document order.
            val sortedOverlays = overlays.sortedWith(compareBy { it.name })

            val mainEventDisplayName = baseFilename

            // eventName is always the cleaned file name and never a name taken from the KML
            // itself.
            return KmlData(
                eventName = mainEventDisplayName,
                overlays = sortedOverlays,
                points = points,
                categories = categoriesSet.toList()
            )
        }

        // Marks names that are blank, structural or file-like as unusable for labels and
        // categories. For example, "Doc.KML", "root" and "images/stage.png" are all ignored, while
        // "Stage" is kept.
        @JvmStatic
        fun String.isIgnoredName(): Boolean {
            val n = trim()
            if (n.isEmpty()) return true
            val low = n.lowercase()
            return low == "kml" || low == "root" || low == "document" || low == "doc.kml" ||
                    low.endsWith(".kmz") || low.endsWith(".kml") || low.endsWith(".xml") ||
                    low.endsWith(".png") || low.endsWith(".jpg") || low.endsWith(".jpeg") ||
                    low.startsWith("files/") || low.startsWith("images/")
        }

        // Removing the element's own key leaves the empty context, and any other key leaves the
        // element as it is.
        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (element.key == key) EmptyCoroutineContext else element
    }
}
