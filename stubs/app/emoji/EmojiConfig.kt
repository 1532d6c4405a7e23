package app.emoji

/** Stand-in (stubs/) for emoji2's FontRequestEmojiCompatConfig, built on a font loader. */
class EmojiConfig(val loader: FontLoader)
