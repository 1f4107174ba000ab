package ads;

/** Stand-in: the name OfflineSignalUtils gives a {@link ParametersRecord}. */
public class TemplateSerialization extends ParametersRecord implements ProtoSerialization {
    public TemplateSerialization(KeyTemplateProto template) {
        super(template);
    }
}
