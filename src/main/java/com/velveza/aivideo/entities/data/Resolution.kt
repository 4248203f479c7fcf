/*
 * A resolution label with a selected flag that defaults to false.
 */
package com.velveza.aivideo.entities.data

data class Resolution(val resolution: String, var selected: Boolean = false) {}
