/*
 * Abstract base for models, holding a type code that starts at 0 and a date. getId returns 0
 * unless overridden.
 */
package bradelix.tkm.yyldyzlar.models;

import java.util.Date;

public abstract class Model {
    int type = 0;
    Date date;
    public int getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public int getId() {
        return 0;
    }
}
