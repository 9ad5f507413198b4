/*
 * Gathers the backend base addresses, the access key and the server page names as shared static
 * strings. None of them is final, so any code can reassign them at runtime and change every later
 * request.
 */
package pms.ciestosolutions.com.Helper;

public class Services
{
    /**
     * Ends with a slash, so a page name below can be appended directly to build a request address.
     */
    public static String Server_Api="https://pms-server.example/PMS/API/";
    public static String Profile_Image="https://pms-server.example/PMS/Profile_Image/";
    public static String AccessKey="YOUR_ACCESS_KEY";
    /**
     * Page names are relative and need Server_Api in front of them.
     */
    public static String Login_Url="Login.php";
    public static String Projects_Url="Project.php";
    public static String Members_Url="Staff.php";
    public static String Dashboard_Url="Dashboard.php";
    public static String Profile_Show_Url="Profile_Show.php";
    public static String Task_Url="Task.php";
    public static String Profile_Update_Url="Profile_Update.php";

    public static String Project_Update_Url="Project_Update.php";
    public static String Task_Update_Url="Task_Update.php";
    public static String Forget_Password_Url="Forget_Password.php";
}
