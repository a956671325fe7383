// Stand-in for the policy pages of the payment host, the preview and download that ShowPolicyActivity opens:
// a policy's lines, made into a plain HTML page or a one-page PDF written by hand (PDF 1.4, Helvetica).
package stubs.server

object PolicyPages {

    /** Serves PATH/preview as the page and PATH.pdf as the PDF of the lines of a policy (its title first; a null line is left out). */
    fun serve(server: StubServer, path: String, lines: (Call) -> List<String?>) {
        server.payment("GET", "$path/preview") { call -> Reply.text("text/html; charset=utf-8", html(lines(call).filterNotNull())) }
        server.payment("GET", "$path.pdf") { call -> Reply.text("application/pdf", pdf(lines(call).filterNotNull())) }
    }

    private fun html(lines: List<String>): String {
        val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(lines[0])}</title></head><body><h1>${esc(lines[0])}</h1>" +
            lines.drop(1).joinToString("") { "<p>${esc(it)}</p>" } + "</body></html>"
    }

    /** An A4 page, a line each 24 points; Helvetica has Latin letters only, so a Cyrillic letter of plates and series shows as its Latin twin. */
    private fun pdf(lines: List<String>): String {
        val latin = { s: String -> s.map { c -> "АВЕКМНОРСТУХ".indexOf(c).let { if (it >= 0) "ABEKMHOPCTYX"[it] else if (c.code < 128) c else '?' } }.joinToString("") }
        val text = lines.mapIndexed { i, line -> "BT /F1 ${if (i == 0) 18 else 12} Tf 56 ${780 - 24 * i} Td (${latin(line).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET" }
            .joinToString("\n")
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length ${text.length} >>\nstream\n$text\nendstream")
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n").append(offsets.joinToString("") { "%010d 00000 n \n".format(it) })
        return pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toString()
    }
}
