/*
 * FileProvider subclass with no added behavior; all URI handling is inherited.
 */
package com.selvomex.ez_video_recorder;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
