package app.watch.health

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Vignette
import androidx.wear.compose.material.VignettePosition

/**
 * The top-and-bottom vignette under a name Java can call (`TopAndBottomVignetteKt.TopAndBottomVignette(composer,
 * changed)`): the library's own compiled name holds a hyphen.
 */
@Composable
fun TopAndBottomVignette() = Vignette(vignettePosition = VignettePosition.TopAndBottom)
