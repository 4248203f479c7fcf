/*
 * Declares a single public class with no members, fields or behavior.
 */
package com.bumptech.glide.annotation.ksp

public class GlideIndexer_GlideModule_com_velveza_libraryasustorlogin_utilities_LoginGlideModule
