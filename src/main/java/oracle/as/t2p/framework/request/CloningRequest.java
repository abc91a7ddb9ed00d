/*
 * Shared state for clone requests: a request type plus either a cloner list or an argument file
 * location, depending on which constructor is used. The status code starts at 0, subclasses may
 * set it during _clone, and the executor reads it afterwards.
 */
package oracle.as.t2p.framework.request;

import java.util.List;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.cloner.Cloner;

/**
 * The CloningRequest is an abstract class which is implemented by
 * create clone request and apply clone request; it holds the request type and the cloner objects.
 */
public abstract class CloningRequest {
    /**
     * The executor runs a request only when its type is one of these four values.
     */
    public static final int CREATE_CLONE = 2;
    public static final int APPLY_CLONE = 3;
    public static final int CREATE_CLONE_GENERIC = 4;
    public static final int APPLY_CLONE_GENERIC = 5;

    protected int requestType;
    protected List<Cloner> cloners;
    /**
     * The type stays 0 here, which matches none of the constants, so the executor will not run
     * such a request.
     */
    public CloningRequest() { }
    
    protected String argumentFileLoc=null;
    /**
     * 0 means no code was set. The executor only passes on a non-zero value after a successful
     * run.
     */
    private int statusCode = 0;

    protected CloningRequest(int requestType, List<Cloner> clonerList) {
        this.requestType = requestType;
        this.cloners = clonerList;
    }

    /**
     * cloners stays null on this path, and ApplyCloneRequest returns false when its cloner list is
     * null.
     */
    protected CloningRequest(int requestType, String argumentFileLoc) {
        this.requestType = requestType;
        this.argumentFileLoc=argumentFileLoc;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public List<Cloner> getCloners() {
        return this.cloners;
    }

    public String getArgumentFileLoc() {
        return this.argumentFileLoc;
    }

    public abstract boolean _clone(JarOutputStream jarOutputStream) throws Exception;
    
    public void setStatusCode ( int statusCode ) {
    	this.statusCode = statusCode;
    }
    
    public int getStatusCode () {
    	return statusCode;
    }
    
}
