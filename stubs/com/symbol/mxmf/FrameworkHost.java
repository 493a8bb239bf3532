// Stand-in for the framework host (com.symbol.mxmf/.MxFrameworkService): it keeps each request
// it gets and answers with the request as received.
package com.symbol.mxmf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FrameworkHost extends MxFrameworkBinder {

    public final List<String> requests = new ArrayList<>();

    @Override
    public String processXmlRequest(String request, Map params) {
        return processXml(request);
    }

    @Override
    public synchronized String processXml(String request) {
        requests.add(request);
        return request;
    }
}
