package app.emoji

import android.content.Context
import androidx.core.provider.FontRequest

/** Stand-in (stubs/) for emoji2's private FontRequestEmojiCompatConfig.FontRequestMetadataLoader. */
class FontLoader(val context: Context, val request: FontRequest)
