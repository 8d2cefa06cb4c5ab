//the keyboard mapper of the applet Race42
class KeyboardMapperAppletSwing extends KeyboardMapperSwing {
    private static final long serialVersionUID = -2306615339153785102L;
}
