/*
 * Reads auto_printer, which may hold either a plain value or an object. getForeignResult returns a
 * plain value as a string, and getResult maps an object to Result.
 */
package net.selderix.mcxd.bean.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class PrintResponse extends Response {

    JsonElement auto_printer;

    private boolean autoPrinterisJsonPrimitive(){
        return auto_printer != null && auto_printer.isJsonPrimitive();
    }
    public Result getResult() {
        // A null field or a JSON null also reaches this branch, where Gson returns null. An array
        // would fail to map to Result.
        if(!autoPrinterisJsonPrimitive()) {
            return new Gson().fromJson(auto_printer, Result.class);
        }
        return null;
    }

    public String getForeignResult(){
        if(autoPrinterisJsonPrimitive()){
           return auto_printer.getAsString();
        }
        return null;
    }

    public static class Result {
        int time;
        int next_print_times;

        public int getNextPrintTimes() {
            return next_print_times;
        }

        public void setNext_print_times(int next_print_times) {
            this.next_print_times = next_print_times;
        }

        public int getTime() {
            return time;
        }
    }
}
