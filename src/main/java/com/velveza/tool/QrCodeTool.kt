package com.velveza.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object QrCodeTool {

    /**
     * icon is a drawable resource id. TYPE_NONE, or any unlisted value, draws no backing shape, so
     * the icon sits on a transparent square its own size.
     */
    data class CoverIconConfig(var icon: Int, var type: @CoverIconConfig.Companion.IconType Int = TYPE_ROUND_SQUARE) {
        companion object {
            const val TYPE_NONE = -1
            const val TYPE_CIRCLE = 0
            const val TYPE_SQUARE = 1
            const val TYPE_ROUND_SQUARE = 2

            @Target(AnnotationTarget.TYPE)
            annotation class IconType
        }
    }


    /**
     * Generates a QR code and saves it to the specified file path.
     * @param context The context used for accessing resources and file operations
     * @param content The content to encode in the QR code
     * @param sizePx The size of the QR code in pixels (default: 200)
     * @param overwrite Whether to overwrite existing file or create new with a numbered name
     * @param path The file path where the QR code will be saved
     * @return The File object of the generated QR code, or null if generation fails
     */
    fun generateQrCode(
        context: Context,
        content: String,
        sizePx: Int = 200,
        overwrite: Boolean = true,
        path: String = context.applicationContext.cacheDir.toString() + "/QrCode/qrImage.jpg",
        coverIconConfig: CoverIconConfig? = null
    ): File? {
        // Returns null on any failure, whether encoding gives no bitmap or saving fails.
        return try {
            val bitmap = generateQrCodeBitmap(context, content, sizePx, coverIconConfig)
            if (bitmap != null) {
                saveBitmapToFile(bitmap, path, overwrite)
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
    * Generates a QR code bitmap from the given content with an optional cover icon.
    *
    * @param context The context used for accessing resources and generating the QR code.
    * @param content The content to encode in the QR code.
    * @param sizePx The size of the QR code in pixels. Default is 200.
    * @param coverIconConfig An optional configuration for the cover icon to be displayed in the center of the QR code.
    * @return A Bitmap representing the generated QR code, or null if an error occurs.
    */
    fun generateQrCodeBitmap(
        context: Context,
        content: String,
        sizePx: Int = 200,
        coverIconConfig: CoverIconConfig? = null
    ): Bitmap? {
        return try {
            val hints = mutableMapOf<EncodeHintType, Any>().apply {
                // Margin counts QR modules, not pixels; it sets the white quiet zone around the
                // code.
                put(EncodeHintType.MARGIN, 2) // Set margin size for QR code
                // Level H carries the most redundancy, which the centred cover icon depends on
                // because it hides modules.
                put(
                    EncodeHintType.ERROR_CORRECTION,
                    ErrorCorrectionLevel.H
                ) // Set error correction level
                put(EncodeHintType.CHARACTER_SET, "UTF-8") // Set character encoding
                put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE) // Force square shape
            }
            // The matrix can come out larger than sizePx when the content needs more modules, so
            // sizes are read back from it.
            val bitMatrix =
                QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints)
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap = createBitmap(width, height)
            val pixels = IntArray(width * height)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    pixels[y * width + x] =
                        if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            coverIconConfig?.let { drawCoverIcon(context, bitmap, coverIconConfig) }
            bitmap
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Saves a bitmap to a file.
     *
     * @param bitmap The bitmap to be saved.
     * @param path The file path where the bitmap will be saved.
     * @param overwrite Whether to overwrite existing file or create new with a numbered name.
     * @return The File object of the saved bitmap, or null if saving fails.
     */
    fun saveBitmapToFile(bitmap: Bitmap, path: String, overwrite: Boolean): File? {
        // Takes ownership of the bitmap: it is recycled on success, on failure and before
        // rethrowing, so callers must not use it afterwards.
        return try {
            val file = prepareFile(path, overwrite)

            // Decide whether to save as PNG or JPG based on filename extension
            val format = if (file.name.endsWith(".png", ignoreCase = true)) {
                Bitmap.CompressFormat.PNG
            } else {
                // Any other extension, or none, including the default .jpg path, is written as
                // JPEG.
                Bitmap.CompressFormat.JPEG
            }

            FileOutputStream(file).use { fos ->
                bitmap.compress(format, 100, fos)
            }
            bitmap.recycle() // Recycle the bitmap to free up memory

            file
        } catch (_: Exception) {
            bitmap.recycle() // Ensure bitmap is recycled even if saving fails
            null
        } catch (e: Throwable) {
            bitmap.recycle()
            throw e
        }
    }

    /**
     * Prepares the file for saving, handling overwrite or creating a new file with a unique name.
     *
     * @param path The file path where the bitmap will be saved.
     * @param overwrite Whether to overwrite existing file or create new with a numbered name.
     * @return The prepared File object.
     * @throws IOException If file creation fails.
     */
    @Throws(IOException::class)
    private fun prepareFile(path: String, overwrite: Boolean): File {
        val file = File(path)
        if (file.exists()) {
            return if (overwrite) {
                // Delete existing file if overwrite is true
                file.delete()
                file.createNewFile()
                file
            } else {
                // Keeps the existing file and takes the first free numbered name, for example
                // qrImage(1).jpg.
                val saveFileName = getSaveFileName(
                    file.parent,
                    file.name
                )
                val newFile = File(file.parent, saveFileName)
                newFile.createNewFile()
                newFile
            }
        }
        // If the file does not exist, create it
        else {
            // Ensure the parent directory exists
            if (file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }
            file.createNewFile()
        }
        return file
    }


    /**
     * Draws the cover icon on the QR code bitmap based on the provided configuration.
     *
     * @param context The context used for accessing resources.
     * @param bitmap The QR code bitmap to which the cover icon will be drawn.
     * @param config The configuration for the cover icon, including its drawable resource and type.
     */
    private fun drawCoverIcon(context: Context, bitmap: Bitmap, config: CoverIconConfig) {
        // A null drawable leaves the code without an overlay.
        val iconDrawable =
            AppCompatResources.getDrawable(context, config.icon) ?: return
        // The icon takes a quarter of each side, so a 200 px code gets a 50 by 50 icon.
        val iconWidth = bitmap.width / 4
        val iconHeight = bitmap.height / 4

        // Render the cover icon to a bitmap
        val iconBitmap = iconDrawable.toBitmap(iconWidth, iconHeight)
        val qrCodeSize = maxOf(bitmap.width, bitmap.height)

        // Create a background bitmap based on the icon type
        val backgroundSize: Int = when (config.type) {
            // The diameter is the icon's diagonal plus 4 px so the icon's corners stay inside: 50
            // gives 70 + 4 = 74.
            CoverIconConfig.TYPE_CIRCLE -> (1.4142 * (qrCodeSize / 4)).toInt() + 4 // Adjust size for better fit
            // A 20 percent larger square leaves a border on each side: 50 becomes 60.
            CoverIconConfig.TYPE_SQUARE -> (qrCodeSize / 4 * 1.2F).toInt()
            CoverIconConfig.TYPE_ROUND_SQUARE -> (qrCodeSize / 4 * 1.2F).toInt()
            else -> qrCodeSize / 4
        }
        val backgroundBitmap = createBitmap(backgroundSize, backgroundSize)

        val canvas = Canvas(backgroundBitmap).apply {
            // Draw the background based on the icon type
            when (config.type) {
                CoverIconConfig.TYPE_CIRCLE -> {
                    val radius = backgroundSize / 2f
                    val paint = Paint().apply { color = Color.WHITE }
                    drawCircle(radius, radius, radius, paint)
                }

                CoverIconConfig.TYPE_SQUARE -> {
                    drawColor(Color.WHITE)
                }

                CoverIconConfig.TYPE_ROUND_SQUARE -> {
                    // The corner radius is a sixth of the side, 10 px for a 60 px background.
                    val radius = backgroundBitmap.width / 6f
                    val scale = Paint().apply {
                        style = Paint.Style.FILL
                        isAntiAlias = true
                        color = Color.WHITE
                    }
                    drawRoundRect(
                        0f,
                        0f,
                        backgroundBitmap.width.toFloat(),
                        backgroundBitmap.height.toFloat(),
                        radius,
                        radius,
                        scale
                    )
                }
            }

            // Draw the icon in the center
            drawBitmap(
                iconBitmap,
                (backgroundSize - iconWidth) / 2f,
                (backgroundSize - iconHeight) / 2f,
                Paint()
            )
        }
        // The icon is already drawn into the background bitmap, so it is no longer needed.
        iconBitmap.recycle() // Recycle the icon bitmap to free up memory

        // Draw the background with the icon onto the QR code bitmap
        Canvas(bitmap).apply {
            // Centred on the code: a 60 px background on a 200 px code lands at 70, 70.
            drawBitmap(
                backgroundBitmap,
                ((bitmap.width - backgroundSize) / 2f),
                ((bitmap.height - backgroundSize) / 2f),
                Paint().apply { isAntiAlias = true }
            )
        }
        backgroundBitmap.recycle() // Recycle the background bitmap to free up memory
    }

    /**
     * Generates a unique file name by appending a number if the file already exists.
     * @param directory The directory where the file will be saved.
     * @param fileName The base file name.
     * @return A unique file name that does not conflict with existing files.
     */
    private fun getSaveFileName(directory: String?, fileName: String): String {
        // The counter is applied to the original name each time, so candidates go (1), (2) rather
        // than (1)(1).
        var newFile = File(directory, fileName)
        var count = 1
        while (newFile.exists()) {
            val dotIndex = fileName.lastIndexOf(".")
            // A dot at index 0 marks a hidden name, not an extension, so .nomedia becomes
            // .nomedia(1).
            val newFileName = if (dotIndex <= 0) { // Check if there is an extension
                "$fileName($count)"
            } else {
                "${fileName.substring(0, dotIndex)}($count)${fileName.substring(dotIndex)}"
            }
            newFile = File(directory, newFileName)
            count++
        }
        return newFile.name
    }
}
