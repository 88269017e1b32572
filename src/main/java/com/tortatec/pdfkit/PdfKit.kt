/*
 * Holds file-private constants for the PDF extension and a log tag.
 */
package com.tortatec.pdfkit

private const val PDF_EXTENSION = "pdf"
private const val TAG = "PdfKit_TAG"
