/*
 * An ArrayList subtype with no members of its own, usable as a named list type.
 */
package com.elvetra.practice.ajax;

import java.util.ArrayList;

public class FileUploadStatusList extends ArrayList {
}
