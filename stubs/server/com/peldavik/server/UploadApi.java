/*
 * Part of the school server stand-in: image uploads and the files it serves.
 */
package com.peldavik.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UploadApi {

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    UploadApi(final SchoolServer server) {
        // multipart/form-data: each part named "files" is kept; the reply lists their URLs in order
        server.on("/sc/uploader/img", true, request -> {
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            String delimiter = "\r\n" + body.substring(0, body.indexOf("\r\n"));
            List<String> urls = new ArrayList<>();
            for (String part : ("\r\n" + body).split(Pattern.quote(delimiter))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Matcher m = DISPOSITION.matcher(headers);
                if (!m.find() || !m.group(1).equals("files") || m.group(2) == null) {
                    continue;
                }
                String name = (server.files.size() + 1) + "_" + m.group(2);
                server.files.put(name, part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
                urls.add(server.baseUrl + "/files/" + encode(name));
            }
            if (urls.isEmpty()) {
                throw new SchoolServer.Failure(1, "没有上传文件");
            }
            return urls;
        });
        server.on("/files/", false, request -> {
            byte[] file = server.files.get(request.path.substring("/files/".length()));
            if (file == null) {
                throw new SchoolServer.Failure(1, "文件不存在");
            }
            return file;
        });
    }

    private static String encode(String name) throws UnsupportedEncodingException {
        return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }
}
