package ads;

/** Stand-in: parameters serialized as a key template. */
public class ParametersRecord implements SerializedForm {
    public final KeyTemplateProto template;

    public ParametersRecord(KeyTemplateProto template) {
        this.template = template;
    }
}
